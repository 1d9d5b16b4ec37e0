/*
 * Click handler that starts downloading the update dialog's URL, then either takes the
 * forced-close path or simply dismisses, depending on forceUpdate.
 */
package com.torvato.sdk.mobile.views;

import android.view.View;

class UpdateCloseClickListener implements View.OnClickListener {
  final UpdateDialog dialog;
  
  UpdateCloseClickListener(UpdateDialog dialog) {
    this.dialog = dialog;
  }
  
  public void onClick(View v) {
    this.dialog.startDownload(this.dialog.downloadUrl);
    if (this.dialog.forceUpdate) {
      this.dialog.onForceClose();
    } else {
      this.dialog.dismiss();
    } 
  }
}
