/*
 * Forwards onSuccess and onFail unchanged to the wrapped callback and adds no behaviour of its
 * own.
 */
package com.torvato.sdk.session.app;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class DelegatingCallback implements ResultCallback {
    final SdkFacade manager;
    /**
     * Receives every result exactly as it arrived.
     */
    final ResultCallback callback;

    DelegatingCallback(SdkFacade manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess();
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }
}
