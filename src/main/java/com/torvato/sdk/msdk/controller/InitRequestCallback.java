/*
 * First callback in the init chain. It keeps the showSplash flag for later steps and hands a
 * successful body to httpHelper.parseResponse with a ConfigFetchCallback; on failure it shows the
 * message as a toast, then calls retryInit.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class InitRequestCallback implements HttpCallBack {

    final MsdkManager owner;
    final boolean showSplash;


    InitRequestCallback(MsdkManager msdkManager, boolean showSplash) {

        this.owner = msdkManager;
        this.showSplash = showSplash;
    }

    @Override
    public void onFail(int errcode, String msg) {
        this.owner.showToast(msg);
        this.owner.retryInit(msg);
    }

    @Override
    public void onSuccess(String msg) {
        this.owner.httpHelper.parseResponse(msg, new ConfigFetchCallback(this));
    }
}
