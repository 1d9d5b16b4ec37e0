/*
 * MsdkCallback that passes onSuccess with its Bundle and onFail with its message straight to the
 * wrapped callback, unchanged and on the calling thread.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class ForwardingCallback implements MsdkCallback {
    final MsdkManager owner;

    final MsdkCallback callback;

    ForwardingCallback(MsdkManager msdkManager, MsdkCallback msdkCallback) {

        owner = msdkManager;

        callback = msdkCallback;
    }

    @Override
    public void onSuccess(Bundle data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFail(String msg) {
        this.callback.onFail(msg);
    }
}
