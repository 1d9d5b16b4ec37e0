/*
 * First step after a pay order is submitted. The raw reply is parsed with a PayAuthCallback, which
 * carries the manager and params onward. A request failure reports onPayFail.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

import java.util.HashMap;

class PayOrderHttpCallback implements HttpCallBack {
    final PlatformManager manager;
    final HashMap payParams;

    PayOrderHttpCallback(PlatformManager manager, HashMap params) {
        this.manager = manager;
        this.payParams = params;
    }

    @Override
    public void onSuccess(String msg) {
        this.manager.accountHttpService.parseResponse(msg, new PayAuthCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        this.manager.callback.onPayFail(msg);
    }
}
