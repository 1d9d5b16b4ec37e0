/*
 * Handler that finishes its activity on any message, whatever its what value; the activity uses it
 * as closeHandler, mostly with a delay.
 */
package com.torvato.sdk.customer.activity;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
    FinishHandler(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        activity.finish();
    }

    final SdkCustomerServiceActivity activity;
}
