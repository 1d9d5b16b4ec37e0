/*
 * Runnable that runs the exit flow for the given context. With a platform set, exit is delegated
 * to platform.doExitGame; without one, a stock exit dialog from MViewUtil is shown and its result
 * goes to the owner's exit callbacks.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.mobile.utils.MViewUtil;

class PlatformExitTask implements Runnable {

    final MsdkManager owner;

    final Context context;

    PlatformExitTask(MsdkManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        // platform is read when the task runs, not when it is created, so a platform set in
        // between is used.
        if (this.owner.platform != null) {
            this.owner.platform.doExitGame(this.context);
        } else {
            MViewUtil.showAndoridExit(this.context, new ResultCallback() {
                @Override
                public void onFail(String msg) {
                    PlatformExitTask.this.owner.callback.onExitGameFail();
                }

                @Override
                public void onSuccess() {
                    PlatformExitTask.this.owner.callback.onExitGameSuccess();
                }
            });
        }
    }
}
