package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

class B2Closure extends Handler {
    final AutoLoginSwitchListener switchListener;

    B2Closure(AutoLoginSwitchListener autoLoginSwitchListener) {
        this.switchListener = autoLoginSwitchListener;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        this.switchListener.dialog.dismiss();
    }
}
