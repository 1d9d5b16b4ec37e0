/*
 * Ends the process with exit status 0 when the tips shown after authentication report success;
 * onFail leaves the app running.
 */
package com.torvato.sdk.msdk.http;

import com.torvato.sdk.framework.interfaces.ResultCallback;

public class ExitOnConfirmCallback implements ResultCallback {
    ExitOnConfirmCallback(LoginResultCallback loginResult) {
        this.owner = loginResult;
    }

    @Override
    public void onSuccess() {
        System.exit(0);
    }

    @Override
    public void onFail(String msg) {
    }

    final LoginResultCallback owner;
}
