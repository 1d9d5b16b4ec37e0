package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MResultCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;

class BClosure9 implements MResultCallback {
    final PlatformManager controller;
    final MsdkCallback callback;
    final Bundle bundle;

    BClosure9(PlatformManager controller, MsdkCallback callback, Bundle bundle) {
        this.controller = controller;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String error) {
        callback.onFail(error);
    }
}
