package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class ExitCallback2 implements HttpCallBack {


    final SdkCallbackWrapper parent;
    ExitCallback2(SdkCallbackWrapper exitGameCallback) {
        this.parent = exitGameCallback;
    }

    @Override
    public void onFail(int errcode, String msg) {
        this.parent.callback.onExitGameSuccess();
    }

    @Override
    public void onSuccess(String msg) {
        this.parent.callback.onExitGameSuccess();
    }
}
