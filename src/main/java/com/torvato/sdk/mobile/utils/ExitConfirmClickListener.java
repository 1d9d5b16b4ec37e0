package com.torvato.sdk.mobile.utils;

import android.view.View;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.view.popup.PopupDialog;

final class ExitConfirmClickListener implements View.OnClickListener {
  final PopupDialog dialog;
  
  final ResultCallback callback;
  
  ExitConfirmClickListener(PopupDialog dialog, ResultCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }
  
  public void onClick(View v) {
    this.dialog.close();
    if (this.callback != null)
      this.callback.onSuccess(); 
  }
}
