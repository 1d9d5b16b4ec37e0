/*
 * Wraps a login request as a Runnable. Because platform is dereferenced directly, it must be set
 * before run.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

class UserLoginTask implements Runnable {

    final Context context;
    final MsdkManager controller;

    UserLoginTask(MsdkManager c, Context ct) {
        controller = c;
        context = ct;
    }

    @Override
    public void run() {
        controller.platform.userLogin(context);
    }
}
