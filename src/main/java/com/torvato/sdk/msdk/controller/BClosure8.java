package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class BClosure8 implements SdkResultCallback {
    final SdkController controller;

    BClosure8(SdkController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        controller.sdkCallback.onExitGameSuccess();
    }

    @Override
    public void onCancel(String message) {
        controller.sdkCallback.onExitGameFail();
    }

    @Override
    public void onFail(String error) {
        controller.sdkCallback.onExitGameFail();
    }
}
