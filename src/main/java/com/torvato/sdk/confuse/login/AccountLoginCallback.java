package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class AccountLoginCallback
    implements HttpCallBack {

  final SwitchCheckCallback source;

  AccountLoginCallback(SwitchCheckCallback lc) {
    this.source = lc;
  }

  @Override
  public void onFail(int i, String s) {
    source.switchPage.showToast(s);
    source.switchPage.loginFlow.showHome();
  }

  @Override
  public void onSuccess(String s) {
    source.switchPage.loginFlow.getLoginApi().handleLoginResult(
        s,
        source.password,
        false,
        false,
        source.switchPage.loginFlow.getForwardCallback()
    );
  }
}
