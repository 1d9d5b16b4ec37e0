/*
 * HTTP callback for cases where only logging is wanted: a failure logs just its message and drops
 * the code, and a success logs the raw response.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class ResponseLogCallback implements HttpCallBack {
    final MsdkManager owner;

    ResponseLogCallback(MsdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String msg) {
        this.owner.logInfo(msg);
    }

    @Override
    public void onSuccess(String response) {
        this.owner.logInfo(response);
    }
}
