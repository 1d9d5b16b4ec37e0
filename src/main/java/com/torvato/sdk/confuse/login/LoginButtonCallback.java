package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class LoginButtonCallback
    implements HttpCallBack {

  final AccountLoginPage.LoginClickListener outer;
  final String password;

  LoginButtonCallback(AccountLoginPage.LoginClickListener outer, String password) {
    this.outer = outer;
    this.password = password;
  }

  @Override
  public void onFail(int i, String s) {
    outer.page.loginButton.setEnabled(true);
    outer.page.showToast(s);
  }

  @Override
  public void onSuccess(String s) {
    if (null != outer.page.loginButton) {
      outer.page.loginButton.setEnabled(true);
    }
    outer.page.loginFlow.getLoginApi().dispatchHttpResult(
        s,
        new LoginCallback(this)
    );
  }
}
