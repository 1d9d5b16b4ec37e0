package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class LoginCallback
    implements HttpCallBack {

  final LoginButtonCallback source;

  LoginCallback(LoginButtonCallback lc) {
    this.source = lc;
  }

  @Override
  public void onFail(int i, String s) {
    source.outer.page.showToast(s);
  }

  @Override
  public void onSuccess(String s) {
    source.outer.page.loginFlow.getLoginApi().handleLoginResult(
        s,
        source.password,
        false,
        false,
        source.outer.page.loginFlow.getForwardCallback()
    );
  }
}
