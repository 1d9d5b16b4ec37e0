package com.torvato.sdk.app.login;

import android.content.DialogInterface;

class A2Closure implements DialogInterface.OnShowListener {
    final AutoLoginShowListener showListener;

    A2Closure(AutoLoginShowListener autoLoginShowListener) {
        this.showListener = autoLoginShowListener;
    }

    public void onShow(DialogInterface arg0) {
        this.showListener.dialog.slideOut(this.showListener.dialog.layout, this.showListener.dialog.context);
    }
}
