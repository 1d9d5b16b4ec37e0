/*
 * Runnable that calls the presenter's showFloat for the stored context; SdkFacade.showFloat posts
 * it to the main looper.
 */
package com.torvato.sdk.session.app;

import android.content.Context;

class ShowFloatTask implements Runnable {
    final SdkFacade facade;
    final Context context;

    ShowFloatTask(SdkFacade facade, Context context) {
        this.facade = facade;
        this.context = context;
    }

    @Override
    public void run() {
        facade.presenter.showFloat(context);
    }
}
