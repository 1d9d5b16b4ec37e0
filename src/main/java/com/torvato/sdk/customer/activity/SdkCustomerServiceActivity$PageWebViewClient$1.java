package com.torvato.sdk.customer.activity;

import android.webkit.WebView;

class SdkCustomerServiceActivity$PageWebViewClient$1
        implements Runnable {
    SdkCustomerServiceActivity$PageWebViewClient$1(
            SdkCustomerServiceActivity.PageWebViewClient c, WebView webView, String str) {
        this.client = c;
        this.view = webView;
        this.url = str;
    }

    public void run() {
        SdkCustomerServiceActivity.log(this.client.activity, "myWeb timeout..");
        this.client.onReceivedError(this.view, -8, "网络超时，请稍后再试.", this.url);
    }

    final SdkCustomerServiceActivity.PageWebViewClient client;
    final WebView view;
    final String url;
}
