/*
 * Maps the outcome of the exit dialog to the platform callback: success becomes onExitGameSuccess,
 * and failure becomes onExitGameFail with its error text dropped.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class ExitDialogCallback implements ResultCallback {
    final PlatformManager controller;

    ExitDialogCallback(PlatformManager controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess() {
        controller.callback.onExitGameSuccess();
    }

    @Override
    public void onFail(String error) {
        controller.callback.onExitGameFail();
    }
}
