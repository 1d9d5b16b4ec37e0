/*
 * Handler that closes its dialog after any message, whatever its what value, on the Looper it was
 * created on.
 */
package com.torvato.sdk.framework.web;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
  final SdkWebDialog dialog;
  
  DismissHandler(SdkWebDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void dispatchMessage(Message message) {
    super.dispatchMessage(message);
    dialog.dismiss();
  }
}
