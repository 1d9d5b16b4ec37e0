/*
 * Dialog button listener whose click always ends the wrapped MsdkCallback in failure with a fixed
 * cancel message, whichever dialog or button fired it.
 */
package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class DebugCancelClickListener implements DialogInterface.OnClickListener {
    final MsdkManager owner;

    final MsdkCallback callback;

    DebugCancelClickListener(MsdkManager owner, MsdkCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onFail("取消");
    }
}
