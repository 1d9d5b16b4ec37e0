package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class SwitchAutoLoginCallback
    implements HttpCallBack {

  final SwitchFirstCallback source;

  SwitchAutoLoginCallback(SwitchFirstCallback lc) {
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
        source.switchPage.password,
        true,
        false,
        source.switchPage.loginFlow.getForwardCallback()
    );
  }
}
