/*
 * Exit-button handler that runs ExitRunnable on a newly started thread, so userExit is called off
 * the click's thread.
 */
package com.torvato.sdk.session.app;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final IFoxDemoActivity activity;

    ExitClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Thread t = new Thread(new ExitRunnable(this));
        t.start();
    }
}
