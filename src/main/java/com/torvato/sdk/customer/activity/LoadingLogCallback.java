/*
 * Web progress callback like LoadingCallback, except it writes the resource string plus percentage
 * to the activity log; its other events do nothing.
 */
package com.torvato.sdk.customer.activity;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.web.SdkWebCallback;

class LoadingLogCallback implements SdkWebCallback {

    public void loadStart(String url) {
    }

    public void loading(int percent) {
        String str =
                CommonUtil.getStringByName("torvato_loading", activity.context);
        // Percent 75 logs the string followed by "75%".
        activity.logMessage(str + percent + "%");
    }


    public void loadError(String title) {
    }

    public void loadFinish() {
    }

    final SdkCustomerServiceActivity activity;

    LoadingLogCallback(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }
}
