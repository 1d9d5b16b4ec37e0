package com.torvato.sdk.msdk.controller;

import android.content.Context;

class AClosure20 implements Runnable {
    final HeartbeatCallback owner;

    final Context context;

    AClosure20(HeartbeatCallback owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        HeartbeatCallback.getPlatform(this.owner).userSwitch(this.context);
    }
}
