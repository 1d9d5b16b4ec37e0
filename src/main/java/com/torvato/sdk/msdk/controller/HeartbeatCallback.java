package com.torvato.sdk.msdk.controller;

import android.os.Handler;
import android.os.Message;

class HeartbeatCallback implements Handler.Callback {
    final HeartbeatManager owner;

    HeartbeatCallback(HeartbeatManager manager) {
        this.owner = manager;
    }

    // Runs one tick and schedules the next one after the manager's interval; under release()'s lock, so a tick
    // never sees the fields it clears, and none runs once it has.
    @Override
    public boolean handleMessage(Message message) {
        synchronized (HeartbeatManager.class) {
            // A null handler means released; returning here ends the chain.
            if (this.owner.handler == null) {
                return true;
            }
            this.owner.sendHeartbeat();
            // Drops any tick already queued before posting the next, so at most one is ever
            // pending and ticks stay one interval apart.
            this.owner.handler.removeMessages(0);
            this.owner.handler.sendEmptyMessageDelayed(0, this.owner.interval);
        }
        return true;
    }
}
