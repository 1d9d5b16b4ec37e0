package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

class AutoLoginDialogClosure3 extends Handler {
    final AutoLoginDialog dialog;

    AutoLoginDialogClosure3(AutoLoginDialog autoLoginDialog) {
        this.dialog = autoLoginDialog;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.dialog.slideOut(this.dialog.layout, this.dialog.context);
                sendEmptyMessageDelayed(1, (long) (this.dialog.stepCount * 200));
                return;
            case 1:
                this.dialog.listener.autoEnd();
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
