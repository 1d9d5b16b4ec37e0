/*
 * Forwards an SdkResultCallback outcome to the PlatformManager's exit-game callback. The success
 * Bundle is ignored, and both failure and cancellation are reported as exit failure.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class ExitResultForwarder implements SdkResultCallback{

    ExitResultForwarder(PlatformManager platformManager) {
        this.platformManager = platformManager;
    }

    final PlatformManager platformManager;


    @Override
    public void onSuccess(Bundle bundle) {
        platformManager.callback.onExitGameSuccess();
    }

    @Override
    public void onFail(String resultMsg) {
        platformManager.callback.onExitGameFail();
    }

    /**
     * Cancellation ends up exactly like failure, so the receiver cannot tell the two apart, and
     * the message is discarded.
     */
    @Override
    public void onCancel(String resultMsg) {
        platformManager.callback.onExitGameFail();
    }
}
