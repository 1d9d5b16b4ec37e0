package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class ConfigFetchCallback implements HttpCallBack {

    final AuthRequestCallback parent;

    ConfigFetchCallback(AuthRequestCallback authRequestCallback) {
        this.parent = authRequestCallback;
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
