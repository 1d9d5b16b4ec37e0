/*
 * Last step of the activation chain: it reads the active count, dismissing the ActivationDialog on
 * 1 and showing an activation-failed message otherwise.
 */
package com.torvato.sdk.mobile.views;

import com.torvato.sdk.framework.http.HttpCallBack;

public class ActivationResultCallback implements HttpCallBack {
  final ActivationCallback owner;
  
  ActivationResultCallback(ActivationCallback callback) {
    this.owner = callback;
  }
  
  public void onFail(int code, String message) {
    // owner.owner.owner walks from ActivationCallback to VerifyCallback to ActivationDialog; the
    // raw message is shown without a prefix.
    this.owner.owner.owner.showMessage(true, message);
  }
  
  public void onSuccess(String t) {
    int res = Integer.parseInt(t);
    if (res == 1) {
      this.owner.owner.owner.dismiss();
      return;
    } 
    this.owner.owner.owner.showMessage(true, "激活失败");
  }
}
