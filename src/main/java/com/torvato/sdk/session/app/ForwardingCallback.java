/*
 * Relays success and failure unchanged to the wrapped callback, adding no checks or side effects
 * of its own, so it works as a plain pass-through ResultCallback.
 */
package com.torvato.sdk.session.app;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class ForwardingCallback implements ResultCallback {
    final SdkFacade facade;
    final ResultCallback callback;

    ForwardingCallback(SdkFacade facade, ResultCallback callback) {
        this.facade = facade;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess();
    }

    @Override
    public void onFail(String s) {
        callback.onFail(s);
    }
}
