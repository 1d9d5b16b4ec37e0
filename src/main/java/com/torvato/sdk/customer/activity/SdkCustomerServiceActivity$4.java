package com.torvato.sdk.customer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SdkCustomerServiceActivity$4 extends Handler {
    SdkCustomerServiceActivity$4(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        Toast.makeText(activity.context, "当前无网络连接，即将关闭..", 0).show();
        activity.closeHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    final SdkCustomerServiceActivity activity;
}
