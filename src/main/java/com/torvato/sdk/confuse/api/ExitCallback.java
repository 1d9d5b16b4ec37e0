/*
 * Ends the process with status 0 when the tip reports success. A failure does nothing, so the app
 * keeps running.
 */
package com.torvato.sdk.confuse.api;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class ExitCallback implements ResultCallback {
    final LoginResultCallback parent;

    ExitCallback(LoginResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        System.exit(0);
    }

    @Override
    public void onFail(String error) {
    }
}
