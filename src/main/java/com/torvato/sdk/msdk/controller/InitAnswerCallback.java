/*
 * Turns the init request's HTTP answer into either a retry or a delayed success signal. A
 * transport failure is logged and then retried, while a failure in parsing or in initSdk goes
 * straight to owner.retryInit with its message.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class InitAnswerCallback implements HttpCallBack {
    final MsdkManager owner;

    /**
     * Carried unchanged into the posted message and from there into initAction.
     */
    final boolean result;

    InitAnswerCallback(MsdkManager owner, boolean result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onFail(int code, String msg) {
        this.owner.logError(msg);
        this.owner.retryInit(msg);
    }

    // Two-step response handling; init success is signalled through the handler afterwards.
    @Override
    public void onSuccess(String response) {
        this.owner.httpHelper.parseResponse(response, new HttpCallBack() {
            @Override
            public void onFail(int code, String msg) {
                InitAnswerCallback.this.owner.retryInit(msg);
            }

            @Override
            public void onSuccess(String initResponse) {
                InitAnswerCallback.this.owner.httpHelper.initSdk(initResponse, new HttpCallBack() {
                    @Override
                    public void onFail(int code, String msg) {
                        InitAnswerCallback.this.owner.retryInit(msg);
                    }

                    @Override
                    public void onSuccess(String configResponse) {
                        // The message has what 0 and the result boxed as a Boolean, and it is
                        // delivered after 200 ms; the receiving handler casts obj back to Boolean.
                        InitAnswerCallback.this.owner.handler.sendMessageDelayed(InitAnswerCallback.this.owner.handler.obtainMessage(0, Boolean.valueOf(InitAnswerCallback.this.result)), 200L);
                    }
                });
            }

        });
    }
}
