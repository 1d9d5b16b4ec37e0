/*
 * Base object that page scripts call into: enClose and enRefresh only write a debug log here, so a
 * dialog that must close or reload itself overrides them in a subclass, using jsContext and
 * webView.
 */
package com.torvato.sdk.framework.web.plugs;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torvato.sdk.framework.utils.LogUtil;

/**
 * 网页通过 bhWebUtils 调用SDK的基础接口，各弹框在子类中关闭或刷新自己
 */
public class SdkWebJsInterface {
  public Activity jsContext;
  protected WebView webView;

  public SdkWebJsInterface(Activity activity, WebView webView) {
    this.jsContext = activity;
    this.webView = webView;
  }

  @JavascriptInterface
  public void enClose() {
    LogUtil.debug("bhWebUtils enClose");
  }

  @JavascriptInterface
  public void enRefresh() {
    LogUtil.debug("bhWebUtils enRefresh");
  }
}
