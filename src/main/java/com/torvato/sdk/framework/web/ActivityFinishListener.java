package com.torvato.sdk.framework.web;

import android.content.DialogInterface;

class ActivityFinishListener implements DialogInterface.OnDismissListener {
  final SdkWebActivity activity;
  
  ActivityFinishListener(SdkWebActivity activity2) {
    activity = activity2;
  }

  @Override
  public void onDismiss(DialogInterface dialoginterface) {
    activity.finish();
  }
}
