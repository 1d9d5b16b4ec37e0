/*
 * Gate in front of payment: confirming runs owner.handlePay with the captured context and
 * parameters. Any failure becomes the game's pay failure with the pay_cancel code, whatever
 * message arrived with it.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

class PayConfirmCallback implements MsdkCallback {
    final MsdkManager owner;

    final Context context;

    final HashMap params;

    PayConfirmCallback(MsdkManager owner, Context context, HashMap params) {
        this.owner = owner;
        this.context = context;
        this.params = params;
    }

    @Override
    public void onFail(String msg) {
        this.owner.callback.onPayFail("pay_cancel");
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.owner.handlePay(this.context, this.params);
    }
}
