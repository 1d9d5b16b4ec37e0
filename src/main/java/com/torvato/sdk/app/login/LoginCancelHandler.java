/*
 * Treats any dispatched message as a cancel. It dismisses the LoginDialog first, then, if the
 * dialog has a callback, reports onCancel to it with an empty message.
 */
package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

class LoginCancelHandler extends Handler {
    final LoginDialog dialog;

    LoginCancelHandler(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        this.dialog.dismiss();
        if (this.dialog.callback != null) {
            this.dialog.callback.onCancel("");
        }
    }
}
