/*
 * Adapts an HTTP callback to a plain ResultCallback: a failure passes on only the message and
 * drops the error code, and success ignores the response body and calls onSuccess with no data.
 */
package com.torvato.sdk.confuse.loginflow;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;

class ResultCallbackAdapter implements HttpCallBack {

	final SdkManager owner;
	final ResultCallback resultCallback;

	ResultCallbackAdapter(SdkManager owner, ResultCallback resultCallback) {
		this.owner = owner;
		this.resultCallback = resultCallback;
	}

	@Override
	public void onFail(int errorCode, String message) {
		resultCallback.onFail(message);
	}

	@Override
	public void onSuccess(String content) {
		resultCallback.onSuccess();
	}

}
