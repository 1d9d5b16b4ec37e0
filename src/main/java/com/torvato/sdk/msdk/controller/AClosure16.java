package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;

class AClosure16 implements DialogInterface.OnClickListener {
    final HeartbeatCallback owner;

    AClosure16(HeartbeatCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HeartbeatCallback.doInit(this.owner, true, false);
    }
}
