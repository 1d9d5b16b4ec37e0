package com.torvato.sdk.framework.web;

import android.os.Handler;
import android.os.Message;

class SdkWebDialogDismissHandler extends Handler {
  final SdkWebDialog dialog;
  
  SdkWebDialogDismissHandler(SdkWebDialog dialog2) {
    super();
    this.dialog = dialog2;
  }

  @Override
  public void dispatchMessage(Message message) {
    super.dispatchMessage(message);
    dialog.dismiss();
  }
}
