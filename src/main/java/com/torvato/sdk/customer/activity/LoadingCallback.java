/*
 * Web progress callback that writes load percentages into the loading dialog text; the start,
 * finish and error events do nothing.
 */
package com.torvato.sdk.customer.activity;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.web.SdkWebCallback;

class LoadingCallback implements SdkWebCallback {
    LoadingCallback(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    public void loadError(String title) {
    }

    public void loadFinish() {
    }

    public void loadStart(String url) {
    }

    public void loading(int percent) {
        String loading = CommonUtil.getStringByName("torvato_loading", activity.context);
        // For percent 40 the text is the resource string followed by "40%"; updateLoadingText
        // drops it unless the dialog is showing.
        activity.updateLoadingText(loading + percent + "%");
    }

    final SdkCustomerServiceActivity activity;
}
