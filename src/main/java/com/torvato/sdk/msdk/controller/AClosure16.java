package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;

class AClosure16 implements DialogInterface.OnClickListener {
    final MsdkManager owner;

    AClosure16(MsdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.initRequest(true, false);
    }
}
