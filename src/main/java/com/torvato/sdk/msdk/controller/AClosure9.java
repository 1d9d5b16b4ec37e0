package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class AClosure9 implements HttpCallBack {
    final MsdkManager owner;

    AClosure9(MsdkManager owner) {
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
