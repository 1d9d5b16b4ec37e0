/*
 * WebView used by the SDK's pages, with scripts, script-opened windows, DOM storage and wide
 * viewport enabled. The cache is bypassed, so every load goes to the network.
 */
package com.torvato.sdk.framework.web.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * SDK各网页共用的 WebView：开启脚本与本地存储
 */
public class WebViewBase extends WebView {

  public WebViewBase(Context context) {
    super(context);
    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setDomStorageEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
  }

  public void setEnableHardwareAccelerated(boolean enable) {
    // Turning acceleration off switches the view to a software layer instead of leaving its layer
    // type as it was.
    setLayerType(enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
  }
}
