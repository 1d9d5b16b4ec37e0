/*
 * Adapts a pay result to the platform callback, adding the order id captured at construction to a
 * successful result bundle under the key "moid".
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class BClosure7 implements SdkResultCallback {
    final PlatformManager controller;
    final String orderId;

    BClosure7(PlatformManager controller, String orderId) {
        this.controller = controller;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        bundle.putString("moid", orderId);
        controller.callback.onPaySuccess(bundle);
    }

    @Override
    public void onCancel(String message) {
        // The cancel message is ignored; a cancel reaches the game as onPayFail with the fixed
        // code "pay_cancel".
        controller.callback.onPayFail("pay_cancel");
    }

    @Override
    public void onFail(String error) {
        controller.callback.onPayFail(error);
    }
}
