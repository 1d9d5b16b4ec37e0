/*
 * Second stage of login: receives the result of PlatformManager.handleLoginBundle and relays
 * success with its bundle, or failure with its message, to the manager callback reached through
 * the parent.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class LoginAuthCallback implements MsdkCallback {
    final LoginAuthResultCallback parent;

    LoginAuthCallback(LoginAuthResultCallback loginAuthResultCallback) {
        this.parent = loginAuthResultCallback;
    }

    @Override
    public void onFail(String str) {
        parent.manager.callback.onLoginFail(str);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        parent.manager.callback.onLoginSuccess(bundle);
    }
}
