/*
 * Login-button handler that posts LoginRunnable to the main looper, so userLogin runs on the UI
 * thread after the current click event finishes.
 */
package com.torvato.sdk.session.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final IFoxDemoActivity activity;

    LoginClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Handler(Looper.getMainLooper()).post(new LoginRunnable(this));
    }
}
