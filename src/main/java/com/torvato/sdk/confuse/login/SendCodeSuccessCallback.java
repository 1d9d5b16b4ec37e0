/*
 * Handles the dispatched send-code result: a failure shows the server message and stops the
 * countdown, and success toasts the code-sent string. The view is reached through
 * SendCodeCallback's listener and its owner() method.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.confuse.view.BaseView;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;

class SendCodeSuccessCallback implements HttpCallBack {

	final SendCodeCallback sendCodeCallback;

	SendCodeSuccessCallback(SendCodeCallback sendCodeCallback) {
		this.sendCodeCallback = sendCodeCallback;
	}

	@Override
	public void onFail(int errorCode, String message) {
		sendCodeCallback.listener.owner().showToast(message);
		sendCodeCallback.listener.owner().countDownTimer.stop();
	}

	@Override
	public void onSuccess(String content) {
		BaseView pageView = sendCodeCallback.listener.owner();
		pageView.showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_sent", pageView.getActivity()));
	}

}
