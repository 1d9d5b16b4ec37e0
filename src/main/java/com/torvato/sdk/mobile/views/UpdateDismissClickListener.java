package com.torvato.sdk.mobile.views;

import android.view.View;

import com.torvato.sdk.framework.view.popup.PopupDialog;

class UpdateDismissClickListener implements View.OnClickListener {
  final UpdateDialog dialog;
  
  final PopupDialog popup;
  
  UpdateDismissClickListener(UpdateDialog dialog, PopupDialog popup) {
    this.dialog = dialog;
    this.popup = popup;
  }
  
  public void onClick(View v) {
    this.popup.close();
  }
}
