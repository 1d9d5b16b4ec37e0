package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class ConfigFetchCallback implements HttpCallBack {

    final AuthRequestCallback parent;

    ConfigFetchCallback(AuthRequestCallback authRequestCallback) {
        this.parent = authRequestCallback;
    }

    @Override
    public void onFail(int errcode, String msg) {
        this.parent.owner.handleInitError(msg);
    }

    @Override
    public void onSuccess(String msg) {
        this.parent.owner.httpHelper.handleConfig(msg,new InitDelayCallback(this));
    }
}
