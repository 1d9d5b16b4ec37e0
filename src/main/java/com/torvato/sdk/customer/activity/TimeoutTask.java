/*
 * Runnable posted by PageWebViewClient.onPageStarted. If it is not removed first, it logs a
 * timeout and reports it through the client's onReceivedError.
 */
package com.torvato.sdk.customer.activity;

import android.webkit.WebView;

class TimeoutTask implements Runnable {
    TimeoutTask(SdkCustomerServiceActivity.PageWebViewClient client, WebView view, String url) {
        this.client = client;
        this.view = view;
        this.url = url;
    }

    public void run() {
        this.client.activity.logMessage("myWeb timeout..");
        // -8 equals WebViewClient.ERROR_TIMEOUT, so the client takes its retry branch.
        this.client.onReceivedError(this.view, -8, "网络超时，请稍后再试.", this.url);
    }

    final SdkCustomerServiceActivity.PageWebViewClient client;
    final WebView view;
    final String url;
}
