/*
 * Runs the exit sequence. If a platform is set, the platform handles the exit; otherwise a local
 * exit dialog is shown and its result goes through ExitResultCallback.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.mobile.utils.MViewUtil;

class ExitGameTask implements Runnable {
    final Context context;
    final MsdkManager controller;

    ExitGameTask(MsdkManager c, Context ct) {
        controller = c;
        context = ct;
    }

    @Override
    public void run() {
        if (controller.platform != null) {
            controller.platform.doExitGame(context);
        } else {
            MViewUtil.showAndoridExit(context, new ExitResultCallback(this));
        }
    }
}
