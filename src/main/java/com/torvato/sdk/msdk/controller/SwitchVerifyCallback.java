/*
 * Second stage of the switch-verify flow: relays the result of handleLoginBundle to the manager
 * callback, success with its bundle and failure with its message, reached through the parent.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class SwitchVerifyCallback implements MsdkCallback {
    final SwitchVerifyResultCallback parent;

    SwitchVerifyCallback(SwitchVerifyResultCallback switchVerifyResultCallback) {
        this.parent = switchVerifyResultCallback;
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
