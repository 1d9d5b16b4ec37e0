/*
 * Dismiss listener that closes the wrapped MessageDialog and reports success, so the callback
 * hears of the dialog going away whichever way it was closed.
 */
package com.torvato.sdk.mobile.utils;

import android.content.DialogInterface;

import com.torvato.sdk.confuse.dialog.MessageDialog;
import com.torvato.sdk.framework.interfaces.ResultCallback;

final class DismissListener implements DialogInterface.OnDismissListener {
  final MessageDialog dialog;
  
  final ResultCallback callback;
  
  DismissListener(MessageDialog dialog, ResultCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }
  
  /**
   * The parameter is the platform's dialog interface; the stored MessageDialog is what gets
   * closed.
   */
  public void onDismiss(DialogInterface dialog) {
    this.dialog.dismissDialog();
    if (this.callback != null)
      this.callback.onSuccess(); 
  }
}
