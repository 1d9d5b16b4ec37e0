/*
 * Reports an action's submission outcome by printing its tag and a fixed success or failure suffix
 * to standard output; neither the response body nor the error code is shown.
 */
package com.torvato.sdk.msdk.http;

import com.torvato.sdk.framework.http.HttpCallBack;

class SdkActionSubmitCallback implements HttpCallBack {
    SdkActionSubmitCallback(ExitOnConfirmCallback parent, String action) {
        this.owner = parent;
        this.tag = action;
    }

    @Override
    public void onSuccess(String resultJson) {
        System.out.println(tag + "提交成功");
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        System.out.println(tag + "提交失败");
    }

    final ExitOnConfirmCallback owner;
    final String tag;
}
