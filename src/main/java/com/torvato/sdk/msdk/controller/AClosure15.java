package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class AClosure15 implements DialogInterface.OnClickListener {
    final MsdkManager owner;

    final MsdkCallback callback;

    AClosure15(MsdkManager owner, MsdkCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onSuccess(new Bundle());
    }
}
