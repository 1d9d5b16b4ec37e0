/*
 * Receives the delayed init signal: on any message it reports init_success, then passes the
 * Boolean held in obj to initAction, so obj must be a non-null Boolean.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Handler;
import android.os.Message;

class InitSuccessHandler extends Handler {
    final MsdkManager owner;

    InitSuccessHandler(MsdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.owner.httpClient.reportSdkAction("init_success");
        boolean bool = ((Boolean) message.obj).booleanValue();
        this.owner.initAction(bool);
    }
}
