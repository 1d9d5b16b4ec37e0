/*
 * Dialog button that restarts the init request with the same arguments, true and false, that the
 * permission success path passes.
 */
package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;

class RetryInitClickListener implements DialogInterface.OnClickListener {
    final MsdkManager owner;

    RetryInitClickListener(MsdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.initRequest(true, false);
    }
}
