/*
 * Maps the pay dialog's outcome onto the game callback. Success passes the result bundle on.
 * Failure and cancel both report onPayFail, and cancel always sends "pay_cancel" instead of its
 * own message.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class PayResultCallback implements SdkResultCallback {
    final PayOrderCallback tag;

    PayResultCallback(PayOrderCallback tag) {
        this.tag = tag;
    }

    @Override
    public void onSuccess(Bundle result) {
        this.tag.parent.parent.manager.callback.onPaySuccess(result);
    }

    @Override
    public void onFail(String msg) {
        this.tag.parent.parent.manager.callback.onPayFail(msg);
    }

    @Override
    public void onCancel(String msg) {
        this.tag.parent.parent.manager.callback.onPayFail("pay_cancel");
    }
}
