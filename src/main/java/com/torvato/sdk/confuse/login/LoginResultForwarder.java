/*
 * Passes final login results from handleLoginResult to the SDK caller. Failures are forwarded as
 * they are, successes are forwarded and then the login dialog is closed, and cancels are ignored.
 */
package com.torvato.sdk.confuse.login;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class LoginResultForwarder
    implements SdkResultCallback {

  final LoginFlow loginFlow;

  LoginResultForwarder(LoginFlow container) {
    this.loginFlow = container;
  }

  @Override
  public void onCancel(String msg) {
  }

  @Override
  public void onFail(String msg) {
    loginFlow.getResultCallback().onFail(msg);
  }

  @Override
  public void onSuccess(Bundle data) {
    loginFlow.getResultCallback().onSuccess(data);
    // The dialog is dismissed only after the caller's onSuccess returns, so it is still up while
    // that callback runs.
    loginFlow.dismissDialog();
  }
}
