/*
 * Splash listener that starts platform initialization through the owner's initPlatform once the
 * splash dialog reports its end.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.mobile.views.SplashDialog;

class SplashEndCallback implements SplashDialog.SplashCallback {
    final MsdkManager owner;

    SplashEndCallback(MsdkManager msdkManager) {
        owner = msdkManager;
    }

    @Override
    public void onEnd() {
        this.owner.initPlatform();
    }
}
