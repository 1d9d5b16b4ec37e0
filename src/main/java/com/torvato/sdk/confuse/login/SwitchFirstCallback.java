package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class SwitchFirstCallback
    implements HttpCallBack {

  final SwitchAccountPage switchPage;

  SwitchFirstCallback(SwitchAccountPage owner) {
    this.switchPage = owner;
  }

  @Override
  public void onFail(int i, String s) {
    switchPage.showToast(s);
    switchPage.loginFlow.showHome();
  }

  @Override
  public void onSuccess(String s) {
    switchPage.loginFlow.getLoginApi().dispatchHttpResult(s,
        new SwitchAutoLoginCallback(this));
  }
}
