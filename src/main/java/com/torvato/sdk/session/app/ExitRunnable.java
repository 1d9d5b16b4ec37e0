/*
 * Body of the exit thread: asks the activity's sdk to exit, and ExitCallback receives the result.
 */
package com.torvato.sdk.session.app;

class ExitRunnable implements Runnable {

    final ExitClickListener exitClick;

    ExitRunnable(ExitClickListener exitClick) {
        this.exitClick = exitClick;
    }

    @Override
    public void run() {
        exitClick.activity.sdk.userExit(exitClick.activity, new ExitCallback(this));
    }
}
