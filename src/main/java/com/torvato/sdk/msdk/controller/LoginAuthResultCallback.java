/*
 * First stage of login: a cancel becomes onLoginFail with the fixed "login_cancel" message, a
 * failure passes its own message through, and a success hands the bundle to handleLoginBundle,
 * with LoginAuthCallback receiving the final outcome.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class LoginAuthResultCallback implements SdkResultCallback {
    final PlatformManager manager;

    LoginAuthResultCallback(PlatformManager platformManager) {
        this.manager = platformManager;
    }

    @Override
    public void onCancel(String str) {
        manager.callback.onLoginFail("login_cancel");
    }

    @Override
    public void onFail(String str) {
        manager.callback.onLoginFail(str);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        manager.handleLoginBundle(bundle, new LoginAuthCallback(this));
    }
}
