/*
 * HTTP callback for reports. Success and failure only log the message through the owner, so a
 * failed report is never passed on.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class ReportCallback implements HttpCallBack {


    final MsdkManager owner;

    ReportCallback(MsdkManager msdkManager) {

        owner = msdkManager;
    }

    @Override
    public void onFail(int errcode, String msg) {
        this.owner.logInfo(msg);
    }

    @Override
    public void onSuccess(String msg) {
        this.owner.logInfo(msg);
    }
}
