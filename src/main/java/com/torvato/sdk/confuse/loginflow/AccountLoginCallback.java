/*
 * Last auto-login step: after the body is dispatched, a failure opens the full login dialog, and
 * success hands the content to handleLoginResult with an empty string, the captured quick-login
 * flag, true and the result callback.
 */
package com.torvato.sdk.confuse.loginflow;

import com.torvato.sdk.framework.http.HttpCallBack;

class AccountLoginCallback implements HttpCallBack {

	final AutoLoginCallback autoLoginStep;

	AccountLoginCallback(AutoLoginCallback autoLoginStep) {
		this.autoLoginStep = autoLoginStep;
	}

	@Override
	public void onFail(int errorCode, String message) {
		autoLoginStep.loginOwner.owner.showLoginDialog(SdkManager.appContext, autoLoginStep.loginOwner.resultCallback);
	}

	@Override
	public void onSuccess(String content) {
		autoLoginStep.loginOwner.owner.initManager.handleLoginResult(
				content, "", autoLoginStep.loginOwner.quickLoginFlag, true,
				autoLoginStep.loginOwner.resultCallback);
	}

}
