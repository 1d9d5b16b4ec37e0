package com.torvato.sdk.customer.activity;

import android.os.Handler;
import android.os.Message;

class SdkCustomerServiceActivity$3 extends Handler {
    SdkCustomerServiceActivity$3(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        activity.finish();
    }

    final SdkCustomerServiceActivity activity;
}
