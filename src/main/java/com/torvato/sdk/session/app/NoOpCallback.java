/*
 * Ignores both outcomes, so a call given this callback has no visible effect on success or
 * failure.
 */
package com.torvato.sdk.session.app;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class NoOpCallback implements ResultCallback {
    final SdkFacade manager;

    NoOpCallback(SdkFacade manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail(String msg) {
    }
}
