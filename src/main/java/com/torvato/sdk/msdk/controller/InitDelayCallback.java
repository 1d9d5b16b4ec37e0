/*
 * Third callback in the init chain. On success it posts message 0, carrying the showSplash flag,
 * to the owner's handler after 200 ms; on failure it calls retryInit.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Handler;

import com.torvato.sdk.framework.http.HttpCallBack;

class InitDelayCallback implements HttpCallBack {

    final ConfigFetchCallback parent;
    InitDelayCallback(ConfigFetchCallback configFetchCallback) {
        this.parent = configFetchCallback;

    }

    @Override
    public void onFail(int errcode, String msg) {
        this.parent.parent.owner.retryInit(msg);
    }

    @Override
    public void onSuccess(String msg) {
        Handler handler = this.parent.parent.owner.handler;
        handler.sendMessageDelayed(handler.obtainMessage(0, this.parent.parent.showSplash), 200);
    }
}
