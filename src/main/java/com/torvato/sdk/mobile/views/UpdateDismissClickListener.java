/*
 * Click handler that closes only the MessageDialog popup; the update dialog it holds in a field is
 * not touched.
 */
package com.torvato.sdk.mobile.views;

import android.view.View;

import com.torvato.sdk.confuse.dialog.MessageDialog;

class UpdateDismissClickListener implements View.OnClickListener {
  final UpdateDialog dialog;
  
  final MessageDialog popup;
  
  UpdateDismissClickListener(UpdateDialog dialog, MessageDialog popup) {
    this.dialog = dialog;
    this.popup = popup;
  }
  
  public void onClick(View v) {
    this.popup.close();
  }
}
