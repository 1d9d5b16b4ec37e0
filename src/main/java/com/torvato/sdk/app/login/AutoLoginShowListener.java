/*
 * Runs the AutoLoginDialog's slide-in animation on its content layout each time the dialog is
 * shown, so the banner drops in from above.
 */
package com.torvato.sdk.app.login;

import android.content.DialogInterface;

public class AutoLoginShowListener implements DialogInterface.OnShowListener {
    final AutoLoginDialog dialog;

    AutoLoginShowListener(AutoLoginDialog autoLoginDialog) {
        this.dialog = autoLoginDialog;
    }

    public void onShow(DialogInterface arg0) {
        this.dialog.slideIn(this.dialog.layout, this.dialog.context);
    }
}
