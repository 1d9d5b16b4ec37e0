/*
 * Handles the reply to the phone code login request. A transport failure shows its message as a
 * toast, and so does a failure reported by dispatchHttpResult. Otherwise the dispatched result
 * goes to handleLoginResult with an empty password, flags true and false, and the router's forward
 * callback.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * 手机验证码登录回调
 */
class PhoneLoginCallback implements HttpCallBack {

	final PhoneLoginView phoneView;

	PhoneLoginCallback(PhoneLoginView phoneView) {
		this.phoneView = phoneView;
	}

	@Override
	public void onFail(int errorCode, String message) {
		phoneView.showToast(message);
	}

	@Override
	public void onSuccess(String content) {
		phoneView.router.getLoginApi().dispatchHttpResult(content, new HttpCallBack() {
			@Override
			public void onFail(int errorCode, String message) {
				phoneView.showToast(message);
			}

			@Override
			public void onSuccess(String result) {
				phoneView.router.getLoginApi().handleLoginResult(result, "", true, false,
						phoneView.router.getForwardCallback());
			}
		});
	}

}
