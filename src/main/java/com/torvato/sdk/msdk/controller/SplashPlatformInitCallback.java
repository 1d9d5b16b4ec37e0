/*
 * Splash listener that starts platform initialisation through owner.initPlatform once the splash
 * reports its end.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.mobile.views.SplashDialog;

class SplashPlatformInitCallback implements SplashDialog.SplashCallback {
    final MsdkManager owner;

    SplashPlatformInitCallback(MsdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        this.owner.initPlatform();
    }
}
