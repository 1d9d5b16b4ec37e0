/*
 * Turns a plain pass or fail into a bundle result: onSuccess hands the bundle captured at
 * construction to the MsdkCallback, and onFail passes the error through. This puts a yes-or-no
 * check in front of delivering a bundle that was built earlier.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MResultCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;

class ResultBundleCallback implements MResultCallback {
    final PlatformManager controller;
    final MsdkCallback callback;
    final Bundle bundle;

    ResultBundleCallback(PlatformManager controller, MsdkCallback callback, Bundle bundle) {
        this.controller = controller;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String error) {
        callback.onFail(error);
    }
}
