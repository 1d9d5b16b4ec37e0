package com.torvato.sdk.msdk.controller;

import android.os.Handler;
import android.os.Message;

class AClosure11 extends Handler {
    final MsdkManager owner;

    AClosure11(MsdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.owner.httpClient.reportSdkAction("init_success");
        boolean bool = ((Boolean) message.obj).booleanValue();
        this.owner.initAction(bool);
    }
}
