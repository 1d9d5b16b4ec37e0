/*
 * Second stage of the token login from the switch-account page. On success it calls
 * handleLoginResult with the page's password field and true as the third argument; no other caller
 * in this package passes true. On failure it shows the message and goes home.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class SwitchAutoLoginCallback
    implements HttpCallBack {

  final SwitchFirstCallback source;

  SwitchAutoLoginCallback(SwitchFirstCallback lc) {
    this.source = lc;
  }

  @Override
  public void onFail(int code, String msg) {
    source.switchPage.showToast(msg);
    source.switchPage.loginFlow.showHome();
  }

  @Override
  public void onSuccess(String content) {
    // The password is read from the page when the result arrives, not stored at request time as
    // SwitchCheckCallback does.
    source.switchPage.loginFlow.getLoginApi().handleLoginResult(
        content,
        source.switchPage.password,
        true,
        false,
        source.switchPage.loginFlow.getForwardCallback()
    );
  }
}
