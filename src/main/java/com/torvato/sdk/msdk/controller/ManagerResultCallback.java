/*
 * Relays an MResultCallback outcome: onSuccess and onFail, error text included, go unchanged to
 * the callback given at construction.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.m.interfaces.MResultCallback;

class ManagerResultCallback implements MResultCallback {
    final PlatformManager manager;
    final MResultCallback callback;

    ManagerResultCallback(PlatformManager manager, MResultCallback callback) {
        this.manager = manager;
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
