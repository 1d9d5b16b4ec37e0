/*
 * ResultCallback whose success and failure both do nothing, for calls whose outcome the caller
 * does not need.
 */
package com.torvato.sdk.session.app;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class IgnoringCallback implements ResultCallback {
    final SdkFacade facade;

    IgnoringCallback(SdkFacade facade) {
        this.facade = facade;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail(String s) {
    }
}
