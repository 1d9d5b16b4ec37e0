/*
 * Reports how an action submission ended by printing the action name with a fixed failure or
 * success label to standard output. The code, message and response body are ignored.
 */
package com.torvato.sdk.confuse.api;

import com.torvato.sdk.framework.http.HttpCallBack;

class ActionReportCallback implements HttpCallBack {
    final ApiClient apiClient;
    final String action;

    ActionReportCallback(ApiClient apiClient, String action) {
        this.apiClient = apiClient;
        this.action = action;
    }

    @Override
    public void onFail(int code, String msg) {
        System.out.println(action + "提交失败");
    }

    @Override
    public void onSuccess(String jsonStr) {
        System.out.println(action + "提交成功");
    }
}
