/*
 * Dialog button listener for the confirming choice: any click reports success to the stored
 * callback with a new empty Bundle, so the receiver gets only the success itself.
 */
package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final MsdkManager owner;
    final MsdkCallback callback;

    ConfirmClickListener(MsdkManager msdkManager, MsdkCallback callback) {

        this.owner = msdkManager;
        this.callback = callback;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onSuccess(new Bundle());

    }
}
