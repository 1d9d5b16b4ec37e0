/*
 * Handles the channel SDK's login result. A success bundle goes through
 * controller.handleLoginBundle, whose outcome becomes onLoginSuccess or onLoginFail. A direct
 * failure forwards its error, and a cancel becomes the fixed code "login_cancel".
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;

class UserLoginResultCallback implements SdkResultCallback {
    final PlatformManager controller;

    UserLoginResultCallback(PlatformManager controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // The raw channel bundle does not go to the game; only the bundle that handleLoginBundle
        // produces reaches onLoginSuccess.
        controller.handleLoginBundle(bundle, new MsdkCallback() {
            @Override
            public void onSuccess(Bundle result) {
                controller.callback.onLoginSuccess(result);
            }

            @Override
            public void onFail(String error) {
                controller.callback.onLoginFail(error);
            }
        });
    }

    @Override
    public void onCancel(String message) {
        controller.callback.onLoginFail("login_cancel");
    }

    @Override
    public void onFail(String error) {
        controller.callback.onLoginFail(error);
    }
}
