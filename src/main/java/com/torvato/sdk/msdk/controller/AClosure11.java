package com.torvato.sdk.msdk.controller;

import android.os.Handler;
import android.os.Message;

class AClosure11 extends Handler {
    final HeartbeatCallback owner;

    AClosure11(HeartbeatCallback owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        HeartbeatCallback.getReporter(this.owner).report("init_success");
        boolean bool = ((Boolean) message.obj).booleanValue();
        HeartbeatCallback.finishInit(this.owner, bool);
    }
}
