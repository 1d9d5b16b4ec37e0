/*
 * First stage of an account switch: a cancel becomes onUserSwitchFail with "switch_cancel", a
 * failure forwards its message, and a success hands the bundle to handleLoginBundle, with
 * SwitchAuthCallback receiving the final outcome.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class SwitchAuthResultCallback implements SdkResultCallback {
    final PlatformManager manager;

    SwitchAuthResultCallback(PlatformManager platformManager) {
        this.manager = platformManager;
    }

    @Override
    public void onCancel(String str) {
        manager.callback.onUserSwitchFail("switch_cancel");
    }

    @Override
    public void onFail(String str) {
        manager.callback.onUserSwitchFail(str);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        manager.handleLoginBundle(bundle, new SwitchAuthCallback(this));
    }
}
