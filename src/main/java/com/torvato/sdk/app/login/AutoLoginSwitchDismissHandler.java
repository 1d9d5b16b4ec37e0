/*
 * Dismisses the AutoLoginDialog, reached through its AutoLoginSwitchListener, after dispatching
 * any message, whatever its what value and whether or not a callback handled it.
 */
package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

class AutoLoginSwitchDismissHandler extends Handler {
    final AutoLoginSwitchListener switchListener;

    AutoLoginSwitchDismissHandler(AutoLoginSwitchListener autoLoginSwitchListener) {
        this.switchListener = autoLoginSwitchListener;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        this.switchListener.dialog.dismiss();
    }
}
