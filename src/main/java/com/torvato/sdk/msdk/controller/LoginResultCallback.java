/*
 * Waits for the app activation query started by LoginCallbackHandler, then forwards either the
 * saved user bundle or the failure message to the original login caller.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MResultCallback;

class LoginResultCallback implements MResultCallback {
    final LoginCallbackHandler parent;
    final Bundle bundle;

    LoginResultCallback(LoginCallbackHandler parent, Bundle bundle) {
        this.parent = parent;
        this.bundle = bundle;
    }

    @Override
    public void onFail(String msg) {
        this.parent.parent.callback.onFail(msg);
    }

    @Override
    public void onSuccess() {
        this.parent.parent.callback.onSuccess(this.bundle);
    }
}
