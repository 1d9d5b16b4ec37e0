/*
 * Shows one web page in a WebView inside a dialog and manages its loading. show() attaches the
 * script bridge and posts a delayed load to loadHandler; onPageStarted arms a timeout and a
 * spinner, and onPageFinished cancels both and reveals the hidden WebView. A timeout re-enters
 * onReceivedError, which reloads up to maxRetry times using per-URL counts in LoadRecorder;
 * otherwise networkErrorHandler toasts and closes the dialog. webView exists only after onCreate,
 * which the first show() triggers.
 */
package com.torvato.sdk.framework.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.view.loading.LoadingDialog;
import com.torvato.sdk.framework.web.plugs.SdkWebChromeClient;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.framework.web.plugs.SdkWebViewClient;
import com.torvato.sdk.framework.web.webview.LoadRecorder;
import com.torvato.sdk.framework.web.webview.TimeoutScheduler;
import com.torvato.sdk.framework.web.webview.WebViewBase;

public class SdkWebDialog extends Dialog {
  /**
   * Default bridge, exposed to the page as bhWebUtils when no other is set; the cast needs an
   * Activity context, and it is built in show() after webView exists.
   */
  public class WebJsInterface extends SdkWebJsInterface {

    @Override
    @JavascriptInterface
    public void enClose(){
      super.enClose();
      LogUtil.info("wap 调用enClose");
      // Page script calls arrive off the UI thread, so closing is posted through dismissHandler
      // rather than done here.
      SdkWebDialog.this.scheduleDismiss();
    }
    @Override
    @JavascriptInterface
    public void enRefresh(){
      super.enRefresh();
      LogUtil.info("wap 调用enRefresh");
      // Reloads dialog.url, the last started page, after 200 ms.
      SdkWebDialog.this.reload();
    }
    public WebJsInterface(Context context) {
      super((Activity) context, SdkWebDialog.this.webView);
    }
  }

  public class WebClient extends SdkWebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
      LogUtil.debug("myWeb onPageFinished");
      super.onPageFinished(view, url);
      SdkWebDialog.this.cancelTimeout();
      // When LoadRecorder.isLoadedInTime holds for this URL and timeout, the URL's stored count is
      // set back to 1, which leaves retries while 1 < maxRetry.
      if (LoadRecorder.isLoadedInTime(SdkWebDialog.this.context, url, SdkWebDialog.this.timeout)) {
        LogUtil.info("\u5f53\u524d\u9875\u9762:\u8d85\u65f6\u524d\u52a0\u8f7d\u5b8c\u6210");
        LoadRecorder.setLoadCount(SdkWebDialog.this.context, url, 1);
      }
      else {
        LogUtil.info("\u5f53\u524d\u9875\u9762:\u8d85\u65f6\u540e\u52a0\u8f7d\u5b8c\u6210");
      }
      SdkWebDialog.this.dismissLoading();
      // show() hid the WebView, so nothing is visible until a page finishes.
      SdkWebDialog.this.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
      LogUtil.debug("myWeb onPageStarted");
      super.onPageStarted(view, url, bitmap);
      // Kept so that a reload through loadHandler targets the page that is now loading.
      SdkWebDialog.this.url = url;
      // Replaces any earlier timeout; unless it is cancelled within timeout ms (8000 by default),
      // TimeoutTask reports ERROR_TIMEOUT into onReceivedError.
      SdkWebDialog.this.cancelTimeout();
      SdkWebDialog.this.timeoutTask = new TimeoutTask(this,view, url);
      TimeoutScheduler.postDelayed(SdkWebDialog.this.timeoutTask, SdkWebDialog.this.timeout);
      LoadRecorder.setStartTime(SdkWebDialog.this.context, url, System.currentTimeMillis());
      SdkWebDialog.this.showLoading(SdkWebDialog.this.context);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      LogUtil.debug("myWeb onReceivedError");
      SdkWebDialog.this.cancelTimeout();
      // 超时错误先按次数重试，其余错误提示后关闭
      if (ERROR_TIMEOUT == errorCode) {
        // With maxRetry 3, a stored count of 2 becomes 3 and the page reloads after 500 ms; at 3
        // no reload is tried, and the dialog toasts and closes.
        int loadCount = LoadRecorder.getLoadCount(SdkWebDialog.this.context, failingUrl);
        if (loadCount < SdkWebDialog.this.maxRetry) {
          int nextCount = loadCount + 1;
          LogUtil.debug("\u8d85\u65f6\u5904\u7406\uff0c\u51c6\u5907\u52a0\u8f7d\u7b2c" + nextCount + "\u6b21");
          LoadRecorder.setLoadCount(SdkWebDialog.this.context, failingUrl, nextCount);
          SdkWebDialog.this.loadHandler.sendEmptyMessageDelayed(1, 500L);
          return;
        } else {
          SdkWebDialog.this.networkErrorHandler.sendEmptyMessageDelayed(1, 200L);
          return;
        }
      } else {
        SdkWebDialog.this.networkErrorHandler.sendEmptyMessageDelayed(1, 200L);
        return;
      }
    }

    @Override
    @TargetApi(8)
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
      LogUtil.debug("myWeb onReceivedSslError");
      // Every SSL error cancels the request instead of proceeding.
      sslerrorhandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
      return super.shouldOverrideUrlLoading(webview, s);
    }

    public WebClient(Context context) {
      super(context);
    }
  }

  private class DownloadStartListener implements DownloadListener {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      // The WebView does not fetch download links; it hands them to CommonUtil.toUri.
      CommonUtil.toUri(context, url);
    }

  }

  interface SdkWebDialogListener {
    void userLogout();
    void userSwitch();
  }

  WebViewBase webView;
  String url;
  Context context;
  private LoadingDialog loadingDialog;
  private long timeout;
  /**
   * Highest stored load count that still allows a timeout reload.
   */
  private final int maxRetry;
  boolean transparentBackground;
  /**
   * When true, back with no WebView history dismisses the dialog.
   */
  private boolean cancelOnBack;
  private SdkWebJsInterface jsInterface;
  /**
   * Pending TimeoutTask for the current page, or null after cancelTimeout.
   */
  private Runnable timeoutTask;
  private SdkWebChromeClient chromeClient;
  /**
   * Each handler uses the Looper of the thread that builds the dialog, so that thread needs one.
   */
  Handler loadHandler;
  Handler dismissHandler;
  Handler networkErrorHandler;
  SdkWebCallback progressCallback;


  public SdkWebDialog(Context context) {
    super(context);
    timeout = 8000L;
    maxRetry = 3;
    transparentBackground = false;
    cancelOnBack = false;
    loadHandler = new UrlLoadHandler(this);
    dismissHandler = new DismissHandler(this);
    networkErrorHandler = new NetworkErrorHandler(this);
    progressCallback = new ProgressCallback(this);

    this.context = context;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme_main", "style", context));
    LogUtil.setupWindow(getWindow());
    LinearLayout root = new LinearLayout(context);
    root.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
    root.setBackgroundDrawable(null);
    // webView is created here, so it stays null until the first show() runs onCreate.
    webView = new WebViewBase(context);
    webView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
    root.addView(webView);
    setContentView(root, new android.view.ViewGroup.LayoutParams(-1, -1));
    webView.setEnableHardwareAccelerated(false);
    getWindow().setSoftInputMode(19);
    chromeClient = new SdkWebChromeClient(context, progressCallback);
    webView.setDownloadListener(new DownloadStartListener());
    webView.setWebViewClient(new WebClient(context));
    webView.setWebChromeClient(chromeClient);
    String s = webView.getSettings().getUserAgentString();
    // Each occurrence of Android in the user agent gains the BHWebView marker.
    webView.getSettings().setUserAgentString(s.replace("Android", "Android BHWebView"));
    webView.getSettings().setDomStorageEnabled(true);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
    // Back first walks WebView history and dismisses only if cancelOnBack is set; the key is
    // always consumed, so the Dialog's own back-to-cancel never runs.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else
      if (cancelOnBack) {
        dismiss();
      }
      return true;
    }
    return super.onKeyDown(keyCode, keyevent);
  }

  @Override
  public void show() {
    // super.show() runs onCreate the first time, creating webView before the bridge is added.
    super.show();
    if(jsInterface == null) {
      webView.addJavascriptInterface(new WebJsInterface(context), "bhWebUtils");
    } else {
      webView.addJavascriptInterface(jsInterface, "bhWebUtils");
    }
    // The page loads 100 ms later and stays invisible until onPageFinished.
    loadHandler.sendEmptyMessageDelayed(0, 100L);
    webView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void dismiss() {
    // Removing the timeout first keeps it from reloading or closing after dismissal; the spinner
    // is a separate dialog and must be closed too.
    cancelTimeout();
    dismissLoading();
    super.dismiss();
  }

  private void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  private void cancelTimeout() {
    if (timeoutTask != null) {
      TimeoutScheduler.remove(timeoutTask);
      timeoutTask = null;
    }
  }

  /**
   * Closes the spinner and clears LoadRecorder for this context; SdkWebActivity calls it from
   * onDestroy.
   */
  public void release() {
    LogUtil.info("myWeb被销毁，先关闭加载进度框");
    dismissLoading();
    LoadRecorder.clear(context);
  }

  public void reload() {
    loadHandler.sendEmptyMessageDelayed(0, 200L);
  }


  public void setTransparentBackground(boolean b) {
    transparentBackground = b;
  }

  public WebView getWebView() {
    return webView;
  }

  void updateLoadingText(String s) {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.setMessage(s);
    }
  }

  public void setUrl(String s) {
    url = s;
  }

  public void setCancelOnBack(boolean b) {
    cancelOnBack = b;
  }
  public void setJsInterface(SdkWebJsInterface jsInterface){
    this.jsInterface = jsInterface;
  }
  /**
   * The spinner is created once per dialog and reused; a null context does nothing.
   */
  private void showLoading(Context context1) {
    if (context1 == null) {
      return;
    } else {
      if (loadingDialog == null) {
        loadingDialog = new LoadingDialog(context1);
        loadingDialog.setCanceledOnTouchOutside(false);
      }
      if (loadingDialog != null && !loadingDialog.isShowing()) {
        loadingDialog.show();
      }
      return;
    }
  }


  /**
   * dismiss() runs on dismissHandler's Looper, whichever thread calls this.
   */
  public void scheduleDismiss() {
    dismissHandler.sendEmptyMessage(0);
  }

  /**
   * Ignored until onCreate has created the chrome client.
   */
  public void forwardActivityResult(int i, int j, Intent intent) {
    if (chromeClient != null) {
      chromeClient.onActivityResult(i, j, intent);
    }
  }
}
