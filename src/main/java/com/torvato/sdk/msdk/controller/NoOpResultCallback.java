/*
 * A ResultCallback that ignores both success and failure, for calls that require a callback whose
 * result is not acted on.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class NoOpResultCallback implements ResultCallback {

    final MsdkCore core;
    NoOpResultCallback(MsdkCore core) {
        this.core = core;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail(String resultMsg) {

    }



}
