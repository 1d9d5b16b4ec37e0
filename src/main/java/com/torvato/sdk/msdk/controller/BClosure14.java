package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.m.interfaces.MResultCallback;

class BClosure14 implements MResultCallback {
    final PlatformManager controller;
    final MResultCallback callback;

    BClosure14(PlatformManager controller, MResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        callback.onFail(error);
    }

    @Override
    public void onSuccess() {
        callback.onSuccess();
    }
}
