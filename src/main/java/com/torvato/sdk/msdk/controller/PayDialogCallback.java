/*
 * Feeds the amount picker's result back into payment. The chosen amount replaces "money" in the
 * same params map and userPay runs again, so picking "0" shows the picker once more. Cancelling
 * reports pay_cancel.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.mobile.views.MoneySelectDialog;

import java.util.HashMap;

class PayDialogCallback implements MoneySelectDialog.MoneyCallback {
    final PlatformManager manager;
    final HashMap payParams;
    final Context context;

    PayDialogCallback(PlatformManager manager, HashMap params, Context context) {
        this.manager = manager;
        this.payParams = params;
        this.context = context;
    }

    @Override
    public void onConfirm(String money) {
        this.payParams.remove("money");
        this.payParams.put("money", money);
        this.manager.userPay(this.context, this.payParams);
    }

    @Override
    public void onCancel() {
        this.manager.callback.onPayFail("pay_cancel");
    }
}
