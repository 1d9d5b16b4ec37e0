package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class MsdkCoreClosure implements ResultCallback {

    final MsdkCore core;
    MsdkCoreClosure(MsdkCore core) {
        this.core = core;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail(String resultMsg) {

    }



}
