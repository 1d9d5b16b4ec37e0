/*
 * Runnable that reports a timeout for the captured view and URL by calling
 * WebClient.onReceivedError with error code -8.
 */
package com.torvato.sdk.framework.web;

import android.webkit.WebView;

import com.torvato.sdk.framework.utils.LogUtil;

class SdkWebDialogTimeoutTask implements Runnable {
  final SdkWebDialog.WebClient client;
  final WebView view;
  final String url;
  
  SdkWebDialogTimeoutTask(SdkWebDialog.WebClient webClient, WebView webView, String s) {
    client = webClient;
    view = webView;
    url = s;
  }

  @Override
  public void run() {
    LogUtil.log("myWeb timeout..");
    client.onReceivedError(view, -8, "网络超时，请稍后再试.", url);
  }
}
