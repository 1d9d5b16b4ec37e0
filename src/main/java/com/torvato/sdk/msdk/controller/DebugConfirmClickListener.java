/*
 * Dialog button listener paired with the cancel listener: any click ends the wrapped MsdkCallback
 * in success, passing an empty Bundle because the confirmation carries no data.
 */
package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class DebugConfirmClickListener implements DialogInterface.OnClickListener {
    final MsdkManager owner;

    final MsdkCallback callback;

    DebugConfirmClickListener(MsdkManager owner, MsdkCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onSuccess(new Bundle());
    }
}
