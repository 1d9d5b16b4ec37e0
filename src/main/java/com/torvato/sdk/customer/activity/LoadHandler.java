/*
 * Handler that loads the activity's current pageUrl into its WebView on any message. When the URL
 * is empty or no network is connected, it shows a toast and schedules closing through closeHandler
 * instead.
 */
package com.torvato.sdk.customer.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.CommonUtil;

class LoadHandler extends Handler {

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (TextUtils.isEmpty(activity.pageUrl)) {
            Toast.makeText(activity.context, "网页已消失，即将关闭..", Toast.LENGTH_SHORT).show();
            // The 1000 ms delay lets the toast be seen before FinishHandler ends the activity.
            activity.closeHandler.sendEmptyMessageDelayed(0, 1000L);
        } else {
            if (CommonUtil.isNetConnected(activity.context)) {
                activity.webView.loadUrl(activity.pageUrl);
                // The flag is false by default; when true, the background is cleared after each
                // load is started.
                if (activity.transparentBackground) {
                    activity.webView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                Toast.makeText(activity.context, "当前无网络连接，即将关闭..", Toast.LENGTH_SHORT).show();
                activity.closeHandler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    }

    LoadHandler(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    final SdkCustomerServiceActivity activity;
}
