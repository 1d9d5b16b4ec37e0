package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class BClosure8 implements SdkResultCallback {
    final PlatformManager controller;

    BClosure8(PlatformManager controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        controller.callback.onExitGameSuccess();
    }

    @Override
    public void onCancel(String message) {
        controller.callback.onExitGameFail();
    }

    @Override
    public void onFail(String error) {
        controller.callback.onExitGameFail();
    }
}
