/*
 * Runs after the tips dialog is confirmed. When the exit flag is set, it releases the heartbeat
 * and ends the process with System.exit(0); otherwise, and on failure, nothing happens.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class ExitCallback implements ResultCallback {
    final TipsHttpCallback owner;
    final boolean exitAfterSuccess;

    ExitCallback(TipsHttpCallback owner, boolean exitAfterSuccess) {
        this.owner = owner;
        this.exitAfterSuccess = exitAfterSuccess;
    }

    @Override
    public void onSuccess() {
        if (exitAfterSuccess) {
            HeartbeatManager.release();
            System.exit(0);
        }
    }

    @Override
    public void onFail(String error) {
    }
}
