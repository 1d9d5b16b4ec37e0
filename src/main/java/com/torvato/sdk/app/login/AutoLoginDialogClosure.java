package com.torvato.sdk.app.login;

import android.content.DialogInterface;

class AutoLoginDialogClosure implements DialogInterface.OnShowListener{
    final AutoLoginDialog dialog;

    AutoLoginDialogClosure(AutoLoginDialog autoLoginDialog) {
        this.dialog = autoLoginDialog;
    }

    public void onShow(DialogInterface arg0) {
        this.dialog.slideIn(this.dialog.layout, this.dialog.context);
    }
}
