/*
 * Android logging helpers gated by a global flag; they write under one Logcat tag and put the
 * caller's sub-tag in brackets in the text. The print methods write to standard output without
 * checking the flag.
 */
package com.torvato.sdk.mobile.utils;

import android.util.Log;

import com.torvato.sdk.framework.utils.LogUtil;

public class SdkLogger {
  public static String tag = "torvato_m";
  
  public static boolean enabled = false;
  
  /**
   * Also sets LogUtil.isDebug, so framework logging follows the same switch.
   */
  public static void setEnabled(boolean isEnabled) {
    enabled = isEnabled;
    LogUtil.isDebug = isEnabled;
  }
  
  /**
   * Passes tag as the sub-tag, so logInfo("x") logs "[torvato_m]x" under the tag torvato_m.
   */
  public static void logInfo(String desc) {
    logInfoWithTag(tag, desc);
  }
  
  public static void logInfoWithTag(String sub, String desc) {
    if (enabled)
      Log.i(tag, "[" + sub + "]" + desc); 
  }
  
  public static void logWarn(String desc) {
    logWarnWithTag(tag, desc);
  }
  
  public static void logWarnWithTag(String sub, String desc) {
    if (enabled)
      Log.w(tag, "[" + sub + "]" + desc); 
  }
  
  public static void logDebug(String desc) {
    logDebugWithTag(tag, desc);
  }
  
  public static void logDebugWithTag(String sub, String desc) {
    if (enabled)
      Log.d(tag, "[" + sub + "]" + desc); 
  }
  
  public static void logErrorWithTag(String sub, String desc) {
    if (enabled)
      Log.e(tag, "[" + sub + "]" + desc); 
  }
  
  /**
   * Unlike the Log-based methods, these ignore enabled and always print.
   */
  public static void printLine(String desc) {
    System.out.println("<--torvato_m-->" + desc);
  }
  
  public static void printWithTag(String sub, String desc) {
    System.out.println("[" + sub + "]" + desc);
  }
}
