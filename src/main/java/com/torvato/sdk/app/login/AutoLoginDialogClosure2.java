package com.torvato.sdk.app.login;

import android.view.View;

class AutoLoginDialogClosure2 implements View.OnClickListener {
    final AutoLoginDialog dialog;

    AutoLoginDialogClosure2(AutoLoginDialog autoLoginDialog) {
        this.dialog = autoLoginDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        this.dialog.handler.removeCallbacksAndMessages(null);
        this.dialog.listener.clickSwitch();
    }
}
