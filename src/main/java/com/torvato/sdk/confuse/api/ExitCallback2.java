package com.torvato.sdk.confuse.api;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class ExitCallback2 implements ResultCallback {
    final ResultHandler owner;

    ExitCallback2(ResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        System.exit(0);
    }

    @Override
    public void onFail(String message) {
    }
}
