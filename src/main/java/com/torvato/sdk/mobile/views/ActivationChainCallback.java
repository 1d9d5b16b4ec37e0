/*
 * Runs the whole activation chain with nested callbacks on one ActivationDialog: it parses the
 * response, fetches the user's active count and dismisses the dialog when that count is 1. Each
 * failing step shows a message and leaves the dialog open.
 */
package com.torvato.sdk.mobile.views;

import com.torvato.sdk.framework.http.HttpCallBack;

class ActivationChainCallback implements HttpCallBack {
  final ActivationDialog owner;
  
  ActivationChainCallback(ActivationDialog dialog) {
    this.owner = dialog;
  }
  
  public void onSuccess(String t) {
    this.owner.request.parseResponse(t, new HttpCallBack() {
          public void onSuccess(String t) {
            ActivationChainCallback.this.owner.request.getUserActiveCount(t, new HttpCallBack() {
                  public void onSuccess(String t) {
                    // The body must be a decimal integer; for example, "1" dismisses the dialog,
                    // while "0" or "2" shows the activation-failed message.
                    int res = Integer.parseInt(t);
                    if (res == 1) {
                      ActivationChainCallback.this.owner.dismiss();
                      return;
                    } 
                    ActivationChainCallback.this.owner.showMessage(true, "激活失败");
                  }
                  
                  public void onFail(int code, String message) {
                    ActivationChainCallback.this.owner.showMessage(true, message);
                  }
                });
          }
          
          public void onFail(int code, String message) {
            ActivationChainCallback.this.owner.showMessage(true, "激活失败:" + message);
          }
        });
  }
  
  public void onFail(int code, String message) {
    this.owner.showMessage(true, "激活失败:" + message);
  }
}
