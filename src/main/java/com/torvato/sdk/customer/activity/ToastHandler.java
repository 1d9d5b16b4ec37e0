/*
 * Handler for the load-error path: on any message it shows the no-network toast and asks
 * closeHandler to finish the activity one second later.
 */
package com.torvato.sdk.customer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
    ToastHandler(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        Toast.makeText(activity.context, "当前无网络连接，即将关闭..", Toast.LENGTH_SHORT).show();
        activity.closeHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    final SdkCustomerServiceActivity activity;
}
