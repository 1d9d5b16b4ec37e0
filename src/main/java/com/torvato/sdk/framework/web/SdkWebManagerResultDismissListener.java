package com.torvato.sdk.framework.web;

import android.content.DialogInterface;

import com.torvato.sdk.framework.interfaces.ResultCallback;

final class SdkWebManagerResultDismissListener implements DialogInterface.OnDismissListener {
  final ResultCallback callback;
  
  SdkWebManagerResultDismissListener(ResultCallback resultCallback) {
    super();
    callback = resultCallback;
  }

  @Override
  public void onDismiss(DialogInterface dialoginterface) {
    if(callback != null){
      callback.onSuccess();
    }
  }
}
