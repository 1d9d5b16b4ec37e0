/*
 * Runs on the main thread and starts the activity's sdk login, handing the result to a
 * LoginCallback tied to this runnable.
 */
package com.torvato.sdk.session.app;

class LoginRunnable implements Runnable {

    final LoginClickListener loginClick;

    LoginRunnable(LoginClickListener loginClick) {
        this.loginClick = loginClick;
    }

    @Override
    public void run() {
        loginClick.activity.sdk.userLogin(loginClick.activity, new LoginCallback(this));
    }
}
