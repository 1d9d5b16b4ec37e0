/*
 * ResultCallback whose success and failure handlers both do nothing, so results passed to it are
 * discarded; the core reference is only stored.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class CoreResultCallback implements ResultCallback {
    final MsdkCore core;

    CoreResultCallback(MsdkCore core) {
        this.core = core;
    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail(String msg) {
    }
}
