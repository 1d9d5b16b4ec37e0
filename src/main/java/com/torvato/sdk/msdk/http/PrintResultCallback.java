/*
 * Prints the full response text on success, or the error code and message joined with no separator
 * on failure, each with a submit suffix, to standard output.
 */
package com.torvato.sdk.msdk.http;

import com.torvato.sdk.framework.http.HttpCallBack;

class PrintResultCallback implements HttpCallBack {
    PrintResultCallback(SdkApiClient apiClient) {
        this.requester = apiClient;
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        System.out.println(errorCode + errorMsg + " 提交失败 ");
    }

    @Override
    public void onSuccess(String resultJson) {
        System.out.println(resultJson + "  提交成功");
    }

    final SdkApiClient requester;
}
