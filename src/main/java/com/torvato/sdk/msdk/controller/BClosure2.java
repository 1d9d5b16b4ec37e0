package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class BClosure2 implements ResultCallback {
    final SdkController controller;

    BClosure2(SdkController controller) {
        this.controller = controller;
    }

    @Override
    public void onFail(String error) {
        controller.sdkCallback.onInitFail(error);
    }

    @Override
    public void onSuccess() {
        controller.sdkCallback.onInitSuccess();
    }
}
