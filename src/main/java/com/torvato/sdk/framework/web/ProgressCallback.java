/*
 * Turns load progress reported through SdkWebCallback into the loading dialog's text; the other
 * three events are ignored.
 */
package com.torvato.sdk.framework.web;

import com.torvato.sdk.framework.utils.CommonUtil;

class ProgressCallback implements SdkWebCallback {
  final SdkWebDialog dialog;

  ProgressCallback(SdkWebDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void loadError(String str) {}

  @Override
  public void loadFinish() {}

  @Override
  public void loadStart(String str) {}

  @Override
  public void loading(int progress) {
    // For progress 45 the text is the torvato_loading string followed by 45%; it is dropped unless
    // the loading dialog is showing.
    dialog.updateLoadingText(CommonUtil.getStringByName("torvato_loading", dialog.context) + progress + "%");
  }
}
