/*
 * Runnable that starts platform login for the given context; owner.platform must be non-null when
 * it runs, because nothing here checks it.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

class PlatformLoginTask implements Runnable {
    final MsdkManager owner;

    final Context context;

    PlatformLoginTask(MsdkManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        this.owner.platform.userLogin(this.context);
    }
}
