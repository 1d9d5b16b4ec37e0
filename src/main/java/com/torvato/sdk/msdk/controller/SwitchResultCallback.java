/*
 * Handles the channel SDK's account switch result. A success bundle first goes through
 * controller.handleLoginBundle, whose outcome becomes onUserSwitchSuccess or onUserSwitchFail. A
 * direct failure forwards its error, and a cancel becomes the fixed code "switch_cancel", with the
 * message dropped.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;

class SwitchResultCallback implements SdkResultCallback {
    final PlatformManager controller;

    SwitchResultCallback(PlatformManager controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // The game hears of success only after handleLoginBundle has processed the channel's
        // bundle, and it receives the bundle that method produces.
        controller.handleLoginBundle(bundle, new MsdkCallback() {
            @Override
            public void onSuccess(Bundle result) {
                controller.callback.onUserSwitchSuccess(result);
            }

            @Override
            public void onFail(String error) {
                controller.callback.onUserSwitchFail(error);
            }
        });
    }

    @Override
    public void onFail(String error) {
        controller.callback.onUserSwitchFail(error);
    }

    @Override
    public void onCancel(String message) {
        controller.callback.onUserSwitchFail("switch_cancel");
    }
}
