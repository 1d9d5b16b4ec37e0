/*
 * Closes the app once the tip shown before a blocked payment is acknowledged; if the tip fails,
 * nothing happens.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class ExitAfterTipCallback implements ResultCallback {
    final TokenDialogCallback parent;

    ExitAfterTipCallback(TokenDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        System.exit(0);
    }

    @Override
    public void onFail(String msg) {
    }
}
