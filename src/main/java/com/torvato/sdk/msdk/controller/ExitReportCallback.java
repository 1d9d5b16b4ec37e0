/*
 * HTTP callback for the exit report. Failure and success both call onExitGameSuccess on the
 * wrapped callback, so the exit completes whatever the server answers.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class ExitReportCallback implements HttpCallBack {


    final SdkCallbackWrapper parent;
    ExitReportCallback(SdkCallbackWrapper wrapper) {
        this.parent = wrapper;
    }

    @Override
    public void onFail(int errcode, String msg) {
        this.parent.callback.onExitGameSuccess();
    }

    @Override
    public void onSuccess(String msg) {
        this.parent.callback.onExitGameSuccess();
    }
}
