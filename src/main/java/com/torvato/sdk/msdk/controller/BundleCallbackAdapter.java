/*
 * Adapts a plain success/failure result into an MsdkCallback. On success it hands over the Bundle
 * captured at construction; on failure it passes the message through unchanged.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MResultCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;

class BundleCallbackAdapter implements MResultCallback {

    final PlatformManager platformManager;
    final MsdkCallback callback;
    /**
     * Fixed when the adapter is built, so a success always reports this same Bundle, whatever
     * happened after construction.
     */
    final Bundle bundle;

    BundleCallbackAdapter(PlatformManager platformManager, MsdkCallback callback, Bundle bundle) {
        this.platformManager = platformManager;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String resultMsg) {
        callback.onFail(resultMsg);
    }
}
