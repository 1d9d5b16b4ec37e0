/*
 * Runs timeout tasks on the main thread through one shared Handler; remove cancels only when given
 * the same Runnable instance that was posted.
 */
package com.torvato.sdk.framework.web.webview;

import android.os.Handler;
import android.os.Looper;

/**
 * 网页加载超时任务在主线程上的定时器
 */
public class TimeoutScheduler {
  private static final Handler handler = new Handler(Looper.getMainLooper());

  public static void postDelayed(Runnable task, long delayMillis) {
    handler.postDelayed(task, delayMillis);
  }

  public static void remove(Runnable task) {
    handler.removeCallbacks(task);
  }
}
