/*
 * First step of the activation chain: a successful response is parsed and passed to
 * ActivationCallback, while a failure shows an activation-failed message on the dialog.
 */
package com.torvato.sdk.mobile.views;

import com.torvato.sdk.framework.http.HttpCallBack;

class VerifyCallback implements HttpCallBack {
  final ActivationDialog owner;
  
  VerifyCallback(ActivationDialog activationDialog) {
    this.owner = activationDialog;
  }
  
  public void onFail(int code, String message) {
    this.owner.showMessage(true, "激活失败:" + message);
  }
  
  public void onSuccess(String t) {
    this.owner.request.parseResponse(t, new ActivationCallback(this));
  }
}
