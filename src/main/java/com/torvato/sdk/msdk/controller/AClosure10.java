package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class AClosure10 implements HttpCallBack {
    final HeartbeatCallback owner;

    final boolean result;

    AClosure10(HeartbeatCallback owner, boolean result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onFail(int code, String msg) {
        HeartbeatCallback.logError(this.owner, msg);
        HeartbeatCallback.notifyInitFail(this.owner, msg);
    }

    // Two-step response handling; init success is signalled through the handler afterwards.
    @Override
    public void onSuccess(String response) {
        HeartbeatCallback.getHttpService(this.owner).parseInitData(response, new HttpCallBack() {
            @Override
            public void onFail(int code, String msg) {
                HeartbeatCallback.notifyInitFail(AClosure10.this.owner, msg);
            }

            @Override
            public void onSuccess(String initResponse) {
                HeartbeatCallback.getHttpService(AClosure10.this.owner).parseConfigData(initResponse, new HttpCallBack() {
                    @Override
                    public void onFail(int code, String msg) {
                        HeartbeatCallback.notifyInitFail(AClosure10.this.owner, msg);
                    }

                    @Override
                    public void onSuccess(String configResponse) {
                        AClosure10.this.owner.handler.sendMessageDelayed(AClosure10.this.owner.handler.obtainMessage(0, Boolean.valueOf(AClosure10.this.result)), 200L);
                    }
                });
            }

        });
    }
}
