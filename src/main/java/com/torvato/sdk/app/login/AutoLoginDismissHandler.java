/*
 * Dismisses the AutoLoginDialog owned by its AutoLoginHandler after every message it dispatches,
 * whatever the message's what value, once normal handling has run.
 */
package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

class AutoLoginDismissHandler extends Handler {
    final AutoLoginHandler autoHandler;

    AutoLoginDismissHandler(AutoLoginHandler autoLoginHandler) {
        this.autoHandler = autoLoginHandler;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        this.autoHandler.dialog.dismiss();
    }
}
