/*
 * Turns WebView progress into start, progress and finish calls on an SdkWebCallback, reports two
 * known error-page titles, and serves page file inputs with the system picker. The host Activity
 * must forward onActivityResult here for a picked file to reach the page.
 */
package com.torvato.sdk.framework.web.plugs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torvato.sdk.framework.web.SdkWebCallback;

/**
 * 把加载进度交给回调，并为网页的文件选择打开系统选择器
 */
public class SdkWebChromeClient extends WebChromeClient {
  public static final int REQUEST_FILE_CHOOSER = 0x2001;
  private final Context context;
  private final SdkWebCallback callback;
  private ValueCallback<Uri[]> filePathCallback;
  private boolean loading;

  public SdkWebChromeClient(Context context, SdkWebCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    if (callback == null) {
      return;
    }
    // loading marks an open cycle: the first progress event starts it with the current URL and a
    // progress of 100 ends it, so a later reload starts a new cycle.
    if (!loading) {
      loading = true;
      callback.loadStart(view.getUrl());
    }
    callback.loading(newProgress);
    if (newProgress >= 100) {
      loading = false;
      callback.loadFinish();
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    // 系统错误页的标题
    if (callback != null && ("网页无法打开".equals(title) || "Webpage not available".equals(title))) {
      callback.loadError(title);
    }
  }

  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
    // Without an Activity no picker can be started, so false is returned and no callback is kept.
    if (!(context instanceof Activity)) {
      return false;
    }
    // A new request replaces any stored callback, so only one pick is tracked at a time.
    filePathCallback = callback;
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("image/*");
    ((Activity) context).startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_CHOOSER);
    return true;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
      return;
    }
    filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
    // Cleared after delivery so that a later result can't be delivered to the same callback twice.
    filePathCallback = null;
  }
}
