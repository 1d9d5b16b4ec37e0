/*
 * Maps the local exit dialog's outcome onto the manager's exit callbacks. It reaches the manager
 * through the owning ExitGameTask instead of holding its own reference.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class ExitResultCallback implements ResultCallback {

    final ExitGameTask task;

    ExitResultCallback(ExitGameTask task) {
        this.task = task;
    }

    @Override
    public void onFail(String msg) {
        task.controller.callback.onExitGameFail();
    }

    @Override
    public void onSuccess() {
        task.controller.callback.onExitGameSuccess();
    }
}
