package com.torvato.sdk.framework.web;

import android.content.DialogInterface;

class SdkWebActivityDismissListener implements DialogInterface.OnDismissListener {
  final SdkWebActivity activity;
  SdkWebActivityDismissListener(SdkWebActivity sdkWebActivity) {
    super();
    this.activity = sdkWebActivity;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    this.activity.finish();
  }
}
