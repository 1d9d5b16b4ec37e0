/*
 * Handles the second stage of a password login from the switch-account page. On success it passes
 * the body and the password held by SwitchCheckCallback to handleLoginResult; on failure it shows
 * the message and returns to the home page.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class AccountLoginCallback
    implements HttpCallBack {

  final SwitchCheckCallback source;

  AccountLoginCallback(SwitchCheckCallback lc) {
    this.source = lc;
  }

  @Override
  public void onFail(int code, String msg) {
    source.switchPage.showToast(msg);
    source.switchPage.loginFlow.showHome();
  }

  @Override
  public void onSuccess(String content) {
    // Both flags are false here, as on the AccountLoginPage path.
    source.switchPage.loginFlow.getLoginApi().handleLoginResult(
        content,
        source.password,
        false,
        false,
        source.switchPage.loginFlow.getForwardCallback()
    );
  }
}
