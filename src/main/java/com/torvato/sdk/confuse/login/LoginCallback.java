/*
 * Second stage of the AccountLoginPage login. On success it calls handleLoginResult with the
 * password held by LoginButtonCallback and the LoginFlow forwarding callback. On failure it only
 * shows the message and stays on the current page.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class LoginCallback
    implements HttpCallBack {

  final LoginButtonCallback source;

  LoginCallback(LoginButtonCallback lc) {
    this.source = lc;
  }

  @Override
  public void onFail(int code, String msg) {
    source.outer.page.showToast(msg);
  }

  @Override
  public void onSuccess(String content) {
    source.outer.page.loginFlow.getLoginApi().handleLoginResult(
        content,
        source.password,
        false,
        false,
        source.outer.page.loginFlow.getForwardCallback()
    );
  }
}
