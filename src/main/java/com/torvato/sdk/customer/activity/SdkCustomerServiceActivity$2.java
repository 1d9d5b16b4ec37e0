package com.torvato.sdk.customer.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.CommonUtil;

class SdkCustomerServiceActivity$2 extends Handler {
    SdkCustomerServiceActivity$2(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        if (TextUtils.isEmpty(activity.pageUrl)) {
            Toast.makeText(activity.context, "网页已消失，即将关闭..", 0).show();
            activity.closeHandler.sendEmptyMessageDelayed(0, 1000L);
            return;
        }
        if (CommonUtil.isNetConnected(activity.context)) {
            activity.webView.loadUrl(activity.pageUrl);
            if (activity.transparentBackground)
                activity.webView.setBackgroundColor(0);
        } else {
            Toast.makeText(activity.context, "当前无网络连接，即将关闭..", 0).show();
            activity.closeHandler.sendEmptyMessageDelayed(0, 1000L);
        }
    }

    final SdkCustomerServiceActivity activity;
}
