package com.torvato.sdk.customer.activity;

import android.webkit.WebView;

class TimeoutTask implements Runnable {
    TimeoutTask(SdkCustomerServiceActivity.PageWebViewClient paramPageWebViewClient, WebView paramWebView, String paramString) {
        this.client = paramPageWebViewClient;
        this.view = paramWebView;
        this.url = paramString;
    }

    public void run() {
        SdkCustomerServiceActivity.log(this.client.activity, "myWeb timeout..");
        this.client.onReceivedError(this.view, -8, "网络超时，请稍后再试.", this.url);
    }

    final SdkCustomerServiceActivity.PageWebViewClient client;
    final WebView view;
    final String url;
}
