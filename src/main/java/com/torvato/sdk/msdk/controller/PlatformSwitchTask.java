/*
 * Runnable that starts a platform user switch for the given context; owner.platform must be
 * non-null when it runs, because nothing here checks it.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

class PlatformSwitchTask implements Runnable {
    final MsdkManager owner;

    final Context context;

    PlatformSwitchTask(MsdkManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        this.owner.platform.userSwitch(this.context);
    }
}
