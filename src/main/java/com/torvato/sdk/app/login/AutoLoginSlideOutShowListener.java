/*
 * Show listener that slides the AutoLoginDialog's content out, reaching the dialog through an
 * AutoLoginShowListener. Once registered, it makes the banner move off upward as the dialog
 * appears.
 */
package com.torvato.sdk.app.login;

import android.content.DialogInterface;

class AutoLoginSlideOutShowListener implements DialogInterface.OnShowListener {
    final AutoLoginShowListener showListener;

    AutoLoginSlideOutShowListener(AutoLoginShowListener autoLoginShowListener) {
        this.showListener = autoLoginShowListener;
    }

    public void onShow(DialogInterface arg0) {
        this.showListener.dialog.slideOut(this.showListener.dialog.layout, this.showListener.dialog.context);
    }
}
