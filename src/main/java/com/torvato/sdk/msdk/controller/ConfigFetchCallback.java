/*
 * Second HTTP callback in the init chain. On success it passes the body to httpHelper.initSdk with
 * an InitDelayCallback linked back to this object. On failure it calls the owner's retryInit with
 * the message.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class ConfigFetchCallback implements HttpCallBack {

    final InitRequestCallback parent;

    ConfigFetchCallback(InitRequestCallback initRequestCallback) {
        this.parent = initRequestCallback;
    }

    @Override
    public void onFail(int errcode, String msg) {
        this.parent.owner.retryInit(msg);
    }

    @Override
    public void onSuccess(String msg) {
        this.parent.owner.httpHelper.initSdk(msg,new InitDelayCallback(this));
    }
}
