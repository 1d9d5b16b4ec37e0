package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class BClosure implements ResultCallback {
    final PlatformManager controller;

    BClosure(PlatformManager controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess() {
        controller.callback.onExitGameSuccess();
    }

    @Override
    public void onFail(String error) {
        controller.callback.onExitGameFail();
    }
}
