/*
 * Handles the reply that follows a registration. Failure shows the message and dismisses the
 * page's loading dialog. Success dismisses it, adds is_reg true and the request's loginType to the
 * reply JSON, then passes that JSON with the stored plain password to handleLoginResult.
 * Unparseable JSON is only printed, and no toast is shown.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册成功后按登录处理
 */
class RegisterVerifyCallback
    implements HttpCallBack {

  final RegisterSubmitCallback source;

  RegisterVerifyCallback(RegisterSubmitCallback source) {
    this.source = source;
  }

  @Override
  public void onFail(int code, String msg) {
    source.owner.page.showToast(msg);
    source.owner.page.loadingDialog.dismiss();
  }

  @Override
  public void onSuccess(String content) {
    source.owner.page.loadingDialog.dismiss();
    try {
      JSONObject json = new JSONObject(content);
      json.put("is_reg", true);
      json.put("loginType", source.owner.loginType);
      source.owner.page.loginFlow.getLoginApi().handleLoginResult(
          json.toString(),
          source.owner.password,
          false,
          false,
          source.owner.page.loginFlow.getForwardCallback());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
