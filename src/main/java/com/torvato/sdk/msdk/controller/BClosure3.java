package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class BClosure3 implements SdkResultCallback {
    final SdkController controller;

    BClosure3(SdkController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        controller.sdkCallback.onLogoutSuccess();
    }

    @Override
    public void onFail(String error) {
        controller.sdkCallback.onLogoutFail(error);
    }

    @Override
    public void onCancel(String message) {
    }
}
