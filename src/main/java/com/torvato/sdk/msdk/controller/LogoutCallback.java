/*
 * Reports a channel logout to the platform callback: success calls onLogoutSuccess, failure passes
 * the error to onLogoutFail, and a cancel is ignored.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class LogoutCallback implements SdkResultCallback {
    final PlatformManager controller;

    LogoutCallback(PlatformManager controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        controller.callback.onLogoutSuccess();
    }

    @Override
    public void onFail(String error) {
        controller.callback.onLogoutFail(error);
    }

    /**
     * A cancelled logout sends nothing, so the game is not told that the logout ended.
     */
    @Override
    public void onCancel(String message) {
    }
}
