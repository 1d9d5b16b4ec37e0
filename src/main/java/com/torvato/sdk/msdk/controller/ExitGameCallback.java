/*
 * Turns a ResultCallback outcome into exit-game notifications on the PlatformManager's callback.
 * Success reports exit success; any failure reports exit failure and drops its message.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class ExitGameCallback implements ResultCallback {

    ExitGameCallback(PlatformManager platformManager) {
        this.platformManager = platformManager;
    }

    /**
     * The manager's callback field is read only when a result arrives, so it must be set by then.
     */
    final PlatformManager platformManager;

    @Override
    public void onSuccess() {
        platformManager.callback.onExitGameSuccess();
    }

    @Override
    public void onFail(String resultMsg) {
        platformManager.callback.onExitGameFail();
    }
}
