package com.torvato.sdk.session.app;

import android.content.Context;

class AClosure12 implements Runnable {
    final SdkFacade facade;
    final Context context;

    AClosure12(SdkFacade facade, Context context) {
        this.facade = facade;
        this.context = context;
    }

    @Override
    public void run() {
        facade.presenter.showWaitDialog(context);
    }
}
