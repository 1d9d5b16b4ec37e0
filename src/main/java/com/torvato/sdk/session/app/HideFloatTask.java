/*
 * Runnable that calls the presenter's hideFloat for the stored context; SdkFacade.hideFloat posts
 * it to the main looper so it runs on the UI thread.
 */
package com.torvato.sdk.session.app;

import android.content.Context;

class HideFloatTask implements Runnable {
    final SdkFacade facade;
    final Context context;

    HideFloatTask(SdkFacade facade, Context context) {
        this.facade = facade;
        this.context = context;
    }

    @Override
    public void run() {
        facade.presenter.hideFloat(context);
    }
}
