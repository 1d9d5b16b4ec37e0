package com.torvato.sdk.msdk.controller;

import android.os.Handler;
import android.os.Message;

class HeartbeatCallback implements Handler.Callback {
    final HeartbeatManager owner;

    HeartbeatCallback(HeartbeatManager manager) {
        this.owner = manager;
    }

    // Runs one tick and schedules the next one after the manager's interval.
    @Override
    public boolean handleMessage(Message message) {
        this.owner.sendHeartbeat();
        this.owner.handler.removeMessages(0);
        this.owner.handler.sendEmptyMessageDelayed(0, this.owner.interval);
        return true;
    }
}
