/*
 * Forwards both outcomes to the callback field of the QqGroupCallback it holds, reading that field
 * when each method runs rather than at construction.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.m.interfaces.MResultCallback;

class ProxyResultCallback implements MResultCallback {
    final QqGroupCallback target;

    ProxyResultCallback(QqGroupCallback target) {
        this.target = target;
    }

    @Override
    public void onFail(String error) {
        target.callback.onFail(error);
    }

    @Override
    public void onSuccess() {
        target.callback.onSuccess();
    }
}
