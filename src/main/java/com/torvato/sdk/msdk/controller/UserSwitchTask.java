/*
 * Wraps a user-switch request as a Runnable. Because platform is dereferenced directly, it must be
 * set before run.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

class UserSwitchTask implements Runnable {
    final Context context;
    final MsdkManager controller;

    UserSwitchTask(MsdkManager c, Context ct) {
        controller = c;
        context = ct;
    }

    @Override
    public void run() {
        controller.platform.userSwitch(context);
    }
}
