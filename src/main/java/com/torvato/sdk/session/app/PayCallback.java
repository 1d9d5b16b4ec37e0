/*
 * Handles the payment result from PayRunnable with toasts on the application context rather than
 * the activity. It covers success, failure with its message, and user cancel with its message.
 */
package com.torvato.sdk.session.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class PayCallback implements SdkResultCallback {

    final PayRunnable payRunnable;

    PayCallback(PayRunnable payRunnable) {
        this.payRunnable = payRunnable;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Success is only shown to the user; nothing here delivers goods or records the order.
        Toast.makeText(payRunnable.payClick.activity.getApplicationContext(), "支付成功，请CP发货", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(payRunnable.payClick.activity.getApplicationContext(), "fail:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(String msg) {
        //用户主动取消支付
        Toast.makeText(payRunnable.payClick.activity.getApplicationContext(), "cancel:" + msg, Toast.LENGTH_SHORT).show();
    }
}
