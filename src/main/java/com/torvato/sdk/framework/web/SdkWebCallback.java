/*
 * Receives page load events: start, progress percent, finish and error.
 */
package com.torvato.sdk.framework.web;

public interface SdkWebCallback {
  void loadError(String s);
  void loadFinish();
  void loadStart(String s);
  void loading(int i);
}
