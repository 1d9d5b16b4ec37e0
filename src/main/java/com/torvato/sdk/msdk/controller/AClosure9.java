package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class AClosure9 implements HttpCallBack {
    final HeartbeatCallback owner;

    AClosure9(HeartbeatCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String msg) {
        HeartbeatCallback.logDebug(this.owner, msg);
    }

    @Override
    public void onSuccess(String response) {
        HeartbeatCallback.logDebug(this.owner, response);
    }
}
