/*
 * First step for the send-code request: a request failure toasts the message and stops the
 * countdown, while a response body is passed to the router's API, whose outcome reaches
 * SendCodeSuccessCallback.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.http.HttpCallBack;

class SendCodeCallback implements HttpCallBack {

	final PhoneLoginView.QuickLoginClickListener listener;

	SendCodeCallback(PhoneLoginView.QuickLoginClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFail(int errorCode, String message) {
		listener.owner().showToast(message);
		listener.owner().countDownTimer.stop();
	}

	@Override
	public void onSuccess(String content) {
		LogUtil.log("content:" + content);
		listener.owner().router.getLoginApi().dispatchHttpResult(content, new SendCodeSuccessCallback(this));
	}

}
