/*
 * Keeps each URL's load start time and load count in one private SharedPreferences file, under
 * keys made of the URL plus "_start" or "_count", so a timeout check can see how long a load has
 * run and how many tries it has had.
 */
package com.torvato.sdk.framework.web.webview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录每个网址开始加载的时间与已加载次数，供超时重试判断
 */
public class LoadRecorder {
  private static final String PREFS = "torvato_web_load";

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public static void setStartTime(Context context, String url, long time) {
    prefs(context).edit().putLong(url + "_start", time).apply();
  }

  public static boolean isLoadedInTime(Context context, String url, long timeout) {
    long start = prefs(context).getLong(url + "_start", 0L);
    // Example: start 1000, now 5500, timeout 5000 gives 4500 <= 5000, true. With no start stored,
    // start is 0 and elapsed is the whole epoch time, so the result is false.
    return System.currentTimeMillis() - start <= timeout;
  }

  public static int getLoadCount(Context context, String url) {
    // A URL never counted reads as 1.
    return prefs(context).getInt(url + "_count", 1);
  }

  public static void setLoadCount(Context context, String url, int count) {
    prefs(context).edit().putInt(url + "_count", count).apply();
  }

  public static void clear(Context context) {
    // Clears the entries of every URL at once.
    prefs(context).edit().clear().apply();
  }
}
