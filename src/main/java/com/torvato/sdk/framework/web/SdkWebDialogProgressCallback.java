package com.torvato.sdk.framework.web;

import com.torvato.sdk.framework.utils.CommonUtil;

class SdkWebDialogProgressCallback implements SdkWebCallback {
  final SdkWebDialog dialog;
  
  SdkWebDialogProgressCallback(SdkWebDialog dialog1) {
    dialog = dialog1;
  }

  @Override
  public void loadError(String s) {}
  @Override
  public void loadFinish() {}
  @Override
  public void loadStart(String s) {}
  @Override
  public void loading(int i) {
    String s = (new StringBuilder(String.valueOf(CommonUtil.getStringByName("torvato_loading", dialog.context)))).append(i).append("%").toString();
    dialog.updateLoadingText(s);
  }
}
