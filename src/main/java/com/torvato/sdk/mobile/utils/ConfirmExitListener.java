/*
 * Click handler for the positive button of an exit prompt: it closes the dialog with dismissDialog
 * and then reports success through the optional callback.
 */
package com.torvato.sdk.mobile.utils;

import android.view.View;

import com.torvato.sdk.confuse.dialog.MessageDialog;
import com.torvato.sdk.framework.interfaces.ResultCallback;

final class ConfirmExitListener implements View.OnClickListener {
  final MessageDialog dialog;
  
  final ResultCallback callback;
  
  ConfirmExitListener(MessageDialog dialog, ResultCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }
  
  /**
   * The dialog is dismissed before the callback hears of success.
   */
  public void onClick(View v) {
    this.dialog.dismissDialog();
    if (this.callback != null)
      this.callback.onSuccess(); 
  }
}
