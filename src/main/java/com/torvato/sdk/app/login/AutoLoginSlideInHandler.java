/*
 * Two-step message chain tied to an AutoLoginShowListener's dialog. Message 0 slides the content
 * in and queues message 1 after stepCount times 300 ms, and message 1 dismisses the dialog. Other
 * what values are ignored. With stepCount at 1, the dialog closes 300 ms after the slide-in
 * starts.
 */
package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

class AutoLoginSlideInHandler extends Handler {
    final AutoLoginShowListener showListener;

    AutoLoginSlideInHandler(AutoLoginShowListener autoLoginShowListener) {
        this.showListener = autoLoginShowListener;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.showListener.dialog.slideIn(this.showListener.dialog.layout, this.showListener.dialog.context);
                sendEmptyMessageDelayed(1, (long) (this.showListener.dialog.stepCount * 300));
                return;
            case 1:
                this.showListener.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
