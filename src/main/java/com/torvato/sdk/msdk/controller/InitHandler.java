/*
 * Handler that finishes initialization. For any message it reports the init_success action and
 * calls initAction with the message's obj, which must be a non-null Boolean.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Handler;
import android.os.Message;

class InitHandler extends Handler {
    final MsdkManager owner;

    InitHandler(MsdkManager manager) {
        owner = manager;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.owner.httpClient.reportSdkAction("init_success");
        this.owner.initAction((boolean) msg.obj);
    }
}
