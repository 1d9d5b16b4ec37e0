/*
 * Runs the AutoLoginSuccessDialog's timed exit. Message 0 starts the slide-out and queues message
 * 1 stepCount times 300 ms later, matching the animation's length. Message 1 dismisses the dialog,
 * which also clears any remaining messages.
 */
package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

class AutoLoginSuccessHandler extends Handler {
    final AutoLoginSuccessDialog dialog;

    AutoLoginSuccessHandler(AutoLoginSuccessDialog autoLoginSuccessDialog) {
        this.dialog = autoLoginSuccessDialog;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.dialog.slideOut(this.dialog.content, this.dialog.context);
                sendEmptyMessageDelayed(1, (long) (this.dialog.stepCount * 300));
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
