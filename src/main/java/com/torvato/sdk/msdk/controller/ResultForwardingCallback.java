/*
 * Relays onSuccess and onFail, with the error text unchanged, to the MResultCallback given at
 * construction; apart from holding the PlatformManager reference it adds nothing of its own.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.m.interfaces.MResultCallback;

class ResultForwardingCallback implements MResultCallback {
    final PlatformManager controller;
    final MResultCallback callback;

    ResultForwardingCallback(PlatformManager controller, MResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onFail(String error) {
        callback.onFail(error);
    }

    @Override
    public void onSuccess() {
        callback.onSuccess();
    }
}
