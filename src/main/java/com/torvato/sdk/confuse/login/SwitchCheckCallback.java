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
  public void onFail(int i, String s) {
    switchPage.showToast(s);
    switchPage.loginFlow.showHome();
  }

  @Override
  public void onSuccess(String s) {
    switchPage.loginFlow.getLoginApi().dispatchHttpResult(s,
        new AccountLoginCallback(this));
  }
}
