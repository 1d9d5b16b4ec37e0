/*
 * Bridges the login HTTP call to an MLoginCallback. A transport failure reaches the callback with
 * its message, while a response goes to accountHttpService.handleLogin together with a
 * LoginCallbackHandler built around this object, whose fields hold the manager and callback.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.interfaces.MLoginCallback;

class LoginRequestCallback implements HttpCallBack {
    final PlatformManager manager;

    final MLoginCallback callback;

    LoginRequestCallback(PlatformManager manager, MLoginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFail(int code, String msg) {
        this.callback.onFail(msg);
    }

    @Override
    public void onSuccess(String response) {
        this.manager.accountHttpService.handleLogin(response, new LoginCallbackHandler(this));
    }
}
