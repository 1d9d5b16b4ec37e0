/*
 * Dismisses its BindDialog after dispatching any message. BindDialog posts one here when the back
 * key is pressed.
 */
package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

class BindDialogHandler extends Handler {
    final BindDialog dialog;

    BindDialogHandler(BindDialog bindDialog) {
        this.dialog = bindDialog;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        this.dialog.dismiss();
    }
}
