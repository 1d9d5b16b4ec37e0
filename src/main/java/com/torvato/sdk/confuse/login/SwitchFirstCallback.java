/*
 * First stage of the token login from the switch-account page. A successful body goes to
 * dispatchHttpResult with a SwitchAutoLoginCallback; a failure shows the message and returns to
 * the home page.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class SwitchFirstCallback
    implements HttpCallBack {

  final SwitchAccountPage switchPage;

  SwitchFirstCallback(SwitchAccountPage owner) {
    this.switchPage = owner;
  }

  @Override
  public void onFail(int code, String msg) {
    switchPage.showToast(msg);
    switchPage.loginFlow.showHome();
  }

  @Override
  public void onSuccess(String content) {
    switchPage.loginFlow.getLoginApi().dispatchHttpResult(content,
        new SwitchAutoLoginCallback(this));
  }
}
