/*
 * Second pay step, after the body is dispatched: code 103 opens the identity-auth web dialog,
 * handled by LoginResponseCallback. Any other failure code, 5014 included, forwards the message to
 * the caller. Success goes to handlePayResult.
 */
package com.torvato.sdk.confuse.loginflow;

import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.web.SdkWebManager;

class PayHttpCallback implements HttpCallBack {

	final PayRequestCallback payFlow;

	PayHttpCallback(PayRequestCallback payFlow) {
		this.payFlow = payFlow;
	}

	@Override
	public void onFail(int errorCode, String message) {
		if (errorCode == 5014) {
			payFlow.callback.onFail(message);
		} else if (errorCode == 103) {
			SdkWebManager.showAuthWebDialog(payFlow.context,
					ServerUrls.idAuthUrl, false, true,
					new LoginResponseCallback(this));

		} else {
			payFlow.callback.onFail(message);
		}
	}

	@Override
	public void onSuccess(String content) {
		payFlow.owner.initManager.handlePayResult(content,
				new PayResultCallback(this));
	}

}
