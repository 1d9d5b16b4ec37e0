package com.torvato.sdk.session.app;

import android.content.Context;

class AClosure11 implements Runnable {
    final SdkFacade facade;
    final Context context;

    AClosure11(SdkFacade facade, Context context) {
        this.facade = facade;
        this.context = context;
    }

    @Override
    public void run() {
        facade.presenter.showFloat(context);
    }
}
