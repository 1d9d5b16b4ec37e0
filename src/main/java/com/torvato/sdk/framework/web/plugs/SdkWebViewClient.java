/*
 * Decides for each link whether the WebView loads it. A null URL and any http or https URL stay in
 * the view; any other scheme is handed to the system as a view intent.
 */
package com.torvato.sdk.framework.web.plugs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvato.sdk.framework.utils.LogUtil;

/**
 * 网页内的 http 链接留在 WebView 中，其余协议（微信、支付宝等支付）交给系统打开
 */
public class SdkWebViewClient extends WebViewClient {
  protected Context context;

  public SdkWebViewClient(Context context) {
    this.context = context;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
      return false;
    }
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // NEW_TASK is needed because context may not be an Activity, and starting an activity from a
      // non-Activity context requires it.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      LogUtil.debug("无法打开链接:" + url);
    }
    // Returning true also on failure keeps the WebView from trying to load the scheme itself.
    return true;
  }
}
