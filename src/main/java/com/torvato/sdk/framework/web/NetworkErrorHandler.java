/*
 * Handler that, on any message, shows a short toast and then asks the dialog's dismiss handler to
 * close the dialog one second later.
 */
package com.torvato.sdk.framework.web;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class NetworkErrorHandler extends Handler {
  final SdkWebDialog dialog;
  
  NetworkErrorHandler(SdkWebDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void dispatchMessage(Message message) {
    super.dispatchMessage(message);
    Toast.makeText(dialog.context, "当前无网络连接，即将关闭..", Toast.LENGTH_SHORT).show();
    dialog.dismissHandler.sendEmptyMessageDelayed(0, 1000L);
  }
}
