/*
 * Receives the token-login response: a request failure opens the login dialog, and a response body
 * goes through dispatchHttpResult to AccountLoginCallback, which decides the outcome.
 */
package com.torvato.sdk.confuse.loginflow;

import com.torvato.sdk.framework.http.HttpCallBack;

class AutoLoginCallback implements HttpCallBack {

	final AutoLoginListener loginOwner;

	AutoLoginCallback(AutoLoginListener loginOwner) {
		this.loginOwner = loginOwner;
	}

	@Override
	public void onFail(int errorCode, String message) {
		loginOwner.owner.showLoginDialog(SdkManager.appContext, loginOwner.resultCallback);
	}

	@Override
	public void onSuccess(String content) {
		loginOwner.owner.initManager.dispatchHttpResult(content,
				new AccountLoginCallback(this));
	}

}
