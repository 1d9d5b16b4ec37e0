package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.mobile.views.SplashDialog;

class AClosure13 implements SplashDialog.SplashCallback {
    final MsdkManager owner;

    AClosure13(MsdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        this.owner.initPlatform();
    }
}
