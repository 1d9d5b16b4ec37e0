/*
 * Dialog button listener that reports a cancel: any button press fails the stored callback with a
 * fixed message, whatever the button index.
 */
package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class CancelClickListener implements DialogInterface.OnClickListener {

    final MsdkManager owner;

    final MsdkCallback callback;


    CancelClickListener(MsdkManager msdkManager, MsdkCallback callback) {
        owner = msdkManager;
        this.callback = callback;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onFail("取消");
    }
}
