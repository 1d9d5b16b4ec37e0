/*
 * Maps the result of an exit request onto the game callback held by controller. Success calls
 * onExitGameSuccess, while cancel and failure both call onExitGameFail and drop the message.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class SdkExitCallback implements SdkResultCallback {
    final PlatformManager controller;

    SdkExitCallback(PlatformManager controller) {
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
