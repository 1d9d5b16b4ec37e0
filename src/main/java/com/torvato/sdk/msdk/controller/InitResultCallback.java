/*
 * Adapts a framework ResultCallback to the manager's callback, turning init success into
 * onInitSuccess and init failure, with its message, into onInitFail.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class InitResultCallback implements ResultCallback {
    final PlatformManager manager;

    InitResultCallback(PlatformManager platformManager) {
        this.manager = platformManager;
    }

    @Override
    public void onFail(String str) {
        manager.callback.onInitFail(str);
    }

    @Override
    public void onSuccess() {
        manager.callback.onInitSuccess();
    }
}
