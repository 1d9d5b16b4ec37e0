package com.torvato.sdk.session.app;

import android.content.Context;

class ContextTask implements Runnable {
    final SdkFacade facade;
    final Context context;

    ContextTask(SdkFacade facade, Context context) {
        this.facade = facade;
        this.context = context;
    }

    @Override
    public void run() {
        facade.presenter.hideFloat(context);
    }
}
