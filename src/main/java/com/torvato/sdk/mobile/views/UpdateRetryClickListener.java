/*
 * Click handler that closes the popup and then asks the update dialog to confirm downloading the
 * URL it was built with.
 */
package com.torvato.sdk.mobile.views;

import android.view.View;

import com.torvato.sdk.confuse.dialog.MessageDialog;

class UpdateRetryClickListener implements View.OnClickListener {
  final UpdateDialog dialog;
  
  final MessageDialog popup;
  
  final String url;
  
  UpdateRetryClickListener(UpdateDialog dialog, MessageDialog popup, String url) {
    this.dialog = dialog;
    this.popup = popup;
    this.url = url;
  }
  
  public void onClick(View v) {
    this.popup.close();
    this.dialog.confirmDownload(this.url);
  }
}
