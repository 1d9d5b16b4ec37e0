/*
 * Starts the pay callback chain and holds the manager, payment, context and caller callback that
 * the later steps read through payFlow. A request failure forwards only the message, and a
 * response body is dispatched to PayHttpCallback.
 */
package com.torvato.sdk.confuse.loginflow;

import android.content.Context;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;

class PayRequestCallback implements HttpCallBack {

	final SdkManager owner;
	final PayInfo payment;
	final Context context;
	final SdkResultCallback callback;

	PayRequestCallback(SdkManager owner, PayInfo payment, Context context,
			SdkResultCallback callback) {
		this.owner = owner;
		this.payment = payment;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onFail(int errorCode, String message) {
		callback.onFail(message);
	}

	@Override
	public void onSuccess(String content) {
		owner.initManager.dispatchHttpResult(content, new PayHttpCallback(this));
	}

}
