package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.mobile.views.SplashDialog;

class AClosure13 implements SplashDialog.SplashCallback {
    final HeartbeatCallback owner;

    AClosure13(HeartbeatCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        HeartbeatCallback.onSplashEnd(this.owner);
    }
}
