/*
 * Prints the tag passed with its SdkApiClient, followed by a fixed success or failure suffix, so a
 * submission result appears only on standard output.
 */
package com.torvato.sdk.msdk.http;

import com.torvato.sdk.framework.http.HttpCallBack;

class SubmitLogCallback implements HttpCallBack {
    SubmitLogCallback(SdkApiClient apiClient, String action) {
        this.requester = apiClient;
        this.tag = action;
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        System.out.println(tag + "提交失败");
    }

    @Override
    public void onSuccess(String resultJson) {
        System.out.println(tag + "提交成功");
    }

    final SdkApiClient requester;
    final String tag;
}
