/*
 * First-stage callback of a registration request. Failure shows the message and closes the page's
 * loading dialog. Success logs the body and hands it to dispatchHttpResult with a
 * RegisterVerifyCallback for the next step.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.http.HttpCallBack;

class RegisterSubmitCallback
    implements HttpCallBack {

  final RegisterPage.RegisterRequest owner;

  RegisterSubmitCallback(RegisterPage.RegisterRequest request) {
    this.owner = request;
  }

  @Override
  public void onFail(int code, String msg) {
    owner.page.showToast(msg);
    owner.page.loadingDialog.dismiss();
  }

  @Override
  public void onSuccess(String content) {
    LogUtil.debug("content:" + content);
    // Unlike onFail, this path does not dismiss loadingDialog.
    owner.page.loginFlow.getLoginApi().dispatchHttpResult(content, new RegisterVerifyCallback(this));
  }
}
