/*
 * Connects a confirmation prompt to the payment flow. On success, payment continues with the
 * context and parameters captured at construction. On failure, a cancelled payment is reported.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

class DebugPayConfirmCallback implements MsdkCallback {

    final Context context;
    final HashMap params;
    final MsdkManager controller;

    DebugPayConfirmCallback(MsdkManager c, Context ct, HashMap pm) {
        controller = c;
        context = ct;
        params = pm;
    }

    @Override
    public void onFail(String msg) {
        // Every failure, whatever msg says, is reported with the fixed code "pay_cancel".
        controller.callback.onPayFail("pay_cancel");
    }

    @Override
    public void onSuccess(Bundle result) {
        controller.handlePay(context, params);
    }
}
