/*
 * Passes both outcomes straight through to the wrapped MsdkCallback with the same message or
 * Bundle, adding no reporting or state changes of its own.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class MsdkCallbackForwarder implements MsdkCallback {
    final MsdkManager owner;

    final MsdkCallback callback;

    MsdkCallbackForwarder(MsdkManager owner, MsdkCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFail(String msg) {
        this.callback.onFail(msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.callback.onSuccess(bundle);
    }
}
