/*
 * First HTTP callback of the push chain started by PushReceiver.requestPush. A reply goes to
 * handleResponse with a PushStatusCallback that reaches this object's receiver and client, and a
 * failed request is logged and reported as "error_push".
 */
package com.torvato.sdk.push.receiver;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.msdk.http.SdkApiClient;

class PushRequestCallback implements HttpCallBack {
    final PushReceiver receiver;
    final SdkApiClient http;

    PushRequestCallback(PushReceiver receiver, SdkApiClient http) {
        super();
        this.receiver = receiver;
        this.http = http;
    }

    @Override
    public void onSuccess(String response) {
        receiver.handleResponse(response, new PushStatusCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        receiver.log("推送请求失败:" + msg);
        http.reportError("error_push", "推送请求失败:" + msg);
    }
}
