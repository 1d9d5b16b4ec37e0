/*
 * Relays the platform's payment outcome to the manager callback: a cancel reports onPayFail with
 * "pay_cancel", a failure forwards its message, and a success passes the result bundle on after
 * adding the stored order id under "moid".
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class PayCallback implements SdkResultCallback {
    final PlatformManager manager;
    final String orderId;

    PayCallback(PlatformManager platformManager, String str) {
        this.manager = platformManager;
        this.orderId = str;
    }

    @Override
    public void onCancel(String str) {
        manager.callback.onPayFail("pay_cancel");
    }

    @Override
    public void onFail(String str) {
        manager.callback.onPayFail(str);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        bundle.putString("moid", orderId);
        manager.callback.onPaySuccess(bundle);
    }
}
