/*
 * Second stage of an account switch: receives the result of handleLoginBundle and relays success
 * with its bundle, or failure with its message, to the manager callback through the parent.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class SwitchAuthCallback implements MsdkCallback {
    final SwitchAuthResultCallback parent;

    SwitchAuthCallback(SwitchAuthResultCallback switchAuthResultCallback) {
        this.parent = switchAuthResultCallback;
    }

    @Override
    public void onFail(String str) {
        parent.manager.callback.onUserSwitchFail(str);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        parent.manager.callback.onUserSwitchSuccess(bundle);
    }
}
