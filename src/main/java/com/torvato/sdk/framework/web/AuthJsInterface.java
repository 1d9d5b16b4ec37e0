/*
 * Receives calls from the real-name verification page and relays them to a DialogCallback and the
 * hosting SdkWebDialog. Results and exits go through a main-looper Handler, and follow-up tasks
 * run 500 ms later.
 */
package com.torvato.sdk.framework.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;

/**
 * 实名认证页通过 bhWebUtils 回报认证结果
 */
public class AuthJsInterface extends SdkWebJsInterface {
  final SdkWebDialog dialog;
  private final DialogCallback callback;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public AuthJsInterface(Activity activity, SdkWebDialog dialog, DialogCallback callback) {
    super(activity, dialog.getWebView());
    this.dialog = dialog;
    this.callback = callback;
  }

  @Override
  @JavascriptInterface
  public void enClose() {
    super.enClose();
    LogUtil.info("wap 调用enClose");
    // Schedules the dismissal, then reports failure at once on the calling thread.
    dialog.scheduleDismiss();
    if (callback != null) {
      callback.onFail("您还未进行实名认证");
    }
  }

  @Override
  @JavascriptInterface
  public void enRefresh() {
    super.enRefresh();
    LogUtil.info("wap 调用enRefresh");
    dialog.reload();
  }

  /**
   * 认证完成：json 含 access_token、isEnterGame、msg 及防沉迷配置
   */
  @JavascriptInterface
  public void enAuthResult(final String json) {
    LogUtil.info("wap 调用enAuthResult " + json);
    // JavaScript interface calls arrive on a WebView thread, so the callback is posted to the main
    // thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onSuccess(json);
        }
      }
    });
    // Posted after the callback on the same looper, so it runs after onSuccess has been delivered.
    handler.postDelayed(new AuthTimeoutTask(this), 500L);
  }

  /**
   * 页面要求退出游戏（如未成年人不可进入）
   */
  @JavascriptInterface
  public void enExit() {
    LogUtil.info("wap 调用enExit");
    handler.postDelayed(new ExitTask(this), 500L);
  }
}
