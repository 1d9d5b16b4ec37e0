/*
 * First stage of a password login from the switch-account page. It keeps the password sent with
 * the request and hands a successful body to dispatchHttpResult with an AccountLoginCallback. On
 * failure it shows the message and returns to the home page.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class SwitchCheckCallback
    implements HttpCallBack {

  final SwitchAccountPage switchPage;
  final String password;

  SwitchCheckCallback(SwitchAccountPage owner, String password) {
    this.switchPage = owner;
    this.password = password;
  }

  @Override
  public void onFail(int code, String msg) {
    switchPage.showToast(msg);
    switchPage.loginFlow.showHome();
  }

  @Override
  public void onSuccess(String content) {
    switchPage.loginFlow.getLoginApi().dispatchHttpResult(content,
        new AccountLoginCallback(this));
  }
}
