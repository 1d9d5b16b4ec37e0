/*
 * Runnable posted by WebClient.onPageStarted that, if not removed first, reports ERROR_TIMEOUT for
 * the captured view and URL through onReceivedError, which decides between reloading and closing.
 */
package com.torvato.sdk.framework.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvato.sdk.framework.utils.LogUtil;

class TimeoutTask implements Runnable {
  final SdkWebDialog.WebClient client;
  final WebView view;
  final String url;

  TimeoutTask(SdkWebDialog.WebClient webClient, WebView webView, String url) {
    super();
    client = webClient;
    view = webView;
    this.url = url;
  }

  @Override
  public void run() {
    LogUtil.debug("myWeb timeout..");
    client.onReceivedError(view, WebViewClient.ERROR_TIMEOUT, "网络超时，请稍后再试.", url);
  }
}
