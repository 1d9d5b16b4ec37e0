/*
 * Prints the action tag plus a role-submit success or failure suffix to standard output; it is
 * built with an SdkApiClient rather than an ExitOnConfirmCallback.
 */
package com.torvato.sdk.msdk.http;

import com.torvato.sdk.framework.http.HttpCallBack;

class RoleSubmitCallback implements HttpCallBack {
    RoleSubmitCallback(SdkApiClient apiClient, String action) {
        this.requester = apiClient;
        this.tag = action;
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        System.out.println(tag + "角色提交失败");
    }

    @Override
    public void onSuccess(String resultJson) {
        System.out.println(tag + "角色提交成功");
    }

    final SdkApiClient requester;
    final String tag;
}
