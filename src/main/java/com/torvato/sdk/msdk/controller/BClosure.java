package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class BClosure implements ResultCallback {
    final SdkController controller;

    BClosure(SdkController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess() {
        controller.sdkCallback.onExitGameSuccess();
    }

    @Override
    public void onFail(String error) {
        controller.sdkCallback.onExitGameFail();
    }
}
