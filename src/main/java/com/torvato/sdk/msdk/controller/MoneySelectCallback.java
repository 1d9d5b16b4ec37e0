/*
 * Takes the amount chosen in the money selection dialog, writes it into the pay params under
 * "money" and runs controller.userPay again with those params. A cancel is reported as a pay
 * failure with the fixed code "pay_cancel".
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.mobile.views.MoneySelectDialog;

import java.util.HashMap;

class MoneySelectCallback implements MoneySelectDialog.MoneyCallback {
    final PlatformManager controller;
    final HashMap params;
    final Context context;

    MoneySelectCallback(PlatformManager controller, HashMap params, Context context) {
        this.controller = controller;
        this.params = params;
        this.context = context;
    }

    @Override
    public void onConfirm(String money) {
        params.remove("money");
        params.put("money", money);
        // The same params map, now holding the chosen amount, goes back through userPay with the
        // context captured at construction.
        controller.userPay(context, params);
    }

    @Override
    public void onCancel() {
        controller.callback.onPayFail("pay_cancel");
    }
}
