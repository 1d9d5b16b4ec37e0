/*
 * Confirmation gate for server selection: confirming passes the captured params to
 * platform.serverSelect, while a refusal is dropped silently and nothing is reported.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

class ServerSelectConfirmCallback implements MsdkCallback {
    final MsdkManager owner;

    final HashMap params;

    ServerSelectConfirmCallback(MsdkManager owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.owner.platform.serverSelect(this.params);
    }
}
