/*
 * Starts the AutoLoginSuccessDialog's slide-in on its content layout whenever the dialog is shown,
 * so the banner enters from above before its timed exit.
 */
package com.torvato.sdk.app.login;

import android.content.DialogInterface;

class AutoLoginSuccessShowListener implements DialogInterface.OnShowListener {
    final AutoLoginSuccessDialog dialog;

    AutoLoginSuccessShowListener(AutoLoginSuccessDialog autoLoginSuccessDialog) {
        this.dialog = autoLoginSuccessDialog;
    }

    public void onShow(DialogInterface arg0) {
        this.dialog.slideIn(this.dialog.content, this.dialog.context);
    }
}
