/*
 * Finishes the given activity whenever the dialog it listens to is dismissed, tying the activity's
 * life to that dialog.
 */
package com.torvato.sdk.framework.web;

import android.content.DialogInterface;

class ActivityFinishListener implements DialogInterface.OnDismissListener {
  final SdkWebActivity activity;
  
  ActivityFinishListener(SdkWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialoginterface) {
    activity.finish();
  }
}
