package com.torvato.sdk.session.app;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class AClosure6 implements ResultCallback {
    final SdkFacade facade;

    AClosure6(SdkFacade facade) {
        this.facade = facade;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail(String s) {
    }
}
