/*
 * Finishes an AccountLoginPage login on the looper this Handler was bound to. The message must
 * carry a Bundle in obj, with the response under "content" and the password under "pwd"; both go
 * to handleLoginResult.
 */
package com.torvato.sdk.confuse.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 通过账号密码登录回调
 */
class LoginResultHandler
    extends Handler {

  final AccountLoginPage accountPage;

  LoginResultHandler(AccountLoginPage owner) {
    this.accountPage = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // obj must be a Bundle; any other type throws ClassCastException here.
    Bundle bundle = (Bundle) msg.obj;
    accountPage.loginFlow.getLoginApi().handleLoginResult(
        bundle.getString("content"),
        bundle.getString("pwd"),
        false,
        false,
        accountPage.loginFlow.getForwardCallback());
  }
}
