/*
 * Relays the platform's logout outcome to the manager callback; success and failure are forwarded,
 * while a cancel does nothing, so the game hears nothing when logout is cancelled.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class LogoutResultCallback implements SdkResultCallback {
    final PlatformManager manager;

    LogoutResultCallback(PlatformManager platformManager) {
        this.manager = platformManager;
    }

    @Override
    public void onCancel(String str) {
    }

    @Override
    public void onFail(String str) {
        manager.callback.onLogoutFail(str);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        manager.callback.onLogoutSuccess();
    }
}
