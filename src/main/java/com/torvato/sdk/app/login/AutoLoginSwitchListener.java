/*
 * Handles the switch-account tap on the AutoLoginDialog. It dismisses the dialog, clears the
 * handler queue so the timed slide-out never reaches autoEnd, and then calls the listener's
 * clickSwitch.
 */
package com.torvato.sdk.app.login;

import android.view.View;

public class AutoLoginSwitchListener implements View.OnClickListener {
    final AutoLoginDialog dialog;

    AutoLoginSwitchListener(AutoLoginDialog autoLoginDialog) {
        this.dialog = autoLoginDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        this.dialog.handler.removeCallbacksAndMessages(null);
        this.dialog.listener.clickSwitch();
    }
}
