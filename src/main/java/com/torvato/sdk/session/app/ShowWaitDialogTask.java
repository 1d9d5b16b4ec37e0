/*
 * Wraps presenter.showWaitDialog(context) as a Runnable, so the call can be handed to anything
 * that runs Runnables.
 */
package com.torvato.sdk.session.app;

import android.content.Context;

class ShowWaitDialogTask implements Runnable {
    final SdkFacade facade;
    final Context context;

    ShowWaitDialogTask(SdkFacade facade, Context context) {
        this.facade = facade;
        this.context = context;
    }

    @Override
    public void run() {
        facade.presenter.showWaitDialog(context);
    }
}
