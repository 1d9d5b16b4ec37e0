/*
 * First-stage HTTP callback for an AccountLoginPage login. Both outcomes enable the login button
 * again. On success the body goes to dispatchHttpResult with a LoginCallback, which carries this
 * password on to handleLoginResult.
 */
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
  public void onFail(int code, String msg) {
    // No page change follows a failure, so the user can edit the inputs and tap again.
    outer.page.loginButton.setEnabled(true);
    outer.page.showToast(msg);
  }

  @Override
  public void onSuccess(String content) {
    if (null != outer.page.loginButton) {
      outer.page.loginButton.setEnabled(true);
    }
    outer.page.loginFlow.getLoginApi().dispatchHttpResult(
        content,
        new LoginCallback(this)
    );
  }
}
