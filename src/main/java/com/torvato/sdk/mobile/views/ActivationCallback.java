/*
 * Second step of the activation chain: after the verify response is parsed, it requests the user's
 * active count and hands the result to ActivationResultCallback.
 */
package com.torvato.sdk.mobile.views;

import com.torvato.sdk.framework.http.HttpCallBack;

public class ActivationCallback implements HttpCallBack {
  final VerifyCallback owner;
  
  ActivationCallback(VerifyCallback callback) {
    this.owner = callback;
  }
  
  public void onFail(int code, String message) {
    // owner.owner is the ActivationDialog held by VerifyCallback.
    this.owner.owner.showMessage(true, "激活失败:" + message);
  }
  
  public void onSuccess(String t) {
    this.owner.owner.request.getUserActiveCount(t, new ActivationResultCallback(this));
  }
}
