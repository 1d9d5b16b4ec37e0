/*
 * Second stage of the push chain: a reply that handleResponse accepted is turned into
 * notifications by parsePushList, while a rejected status is logged and reported through the
 * client held by the parent PushRequestCallback.
 */
package com.torvato.sdk.push.receiver;

import com.torvato.sdk.framework.http.HttpCallBack;

class PushStatusCallback implements HttpCallBack {
    final PushRequestCallback requestCallback;

    PushStatusCallback(PushRequestCallback parent) {
        super();
        this.requestCallback = parent;
    }

    @Override
    public void onFail(int code, String msg) {
        requestCallback.receiver.log("推送状态失败:" + msg);
        requestCallback.http.reportError("error_push", "推送状态失败:" + msg);
    }

    @Override
    public void onSuccess(String response) {
        requestCallback.receiver.parsePushList(response, new PushDataCallback(this));
    }
}
