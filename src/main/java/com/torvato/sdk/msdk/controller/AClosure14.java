package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class AClosure14 implements DialogInterface.OnClickListener {
    final MsdkManager owner;

    final MsdkCallback callback;

    AClosure14(MsdkManager owner, MsdkCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onFail("取消");
    }
}
