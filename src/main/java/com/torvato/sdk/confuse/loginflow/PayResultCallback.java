/*
 * Final pay step: a cancel is reported as the failure "cancel pay", a failure forwards its tag,
 * and success opens the pay web page for a filled copy of the payment.
 */
package com.torvato.sdk.confuse.loginflow;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;

class PayResultCallback implements SdkResultCallback {

	final PayHttpCallback loginStep;

	PayResultCallback(PayHttpCallback loginStep) {
		this.loginStep = loginStep;
	}

	@Override
	public void onCancel(String pTag) {
		loginStep.payFlow.callback.onFail("cancel pay");
	}

	@Override
	public void onFail(String pTag) {
		loginStep.payFlow.callback.onFail(pTag);
	}

	@Override
	public void onSuccess(final Bundle pBundle) {
		// The order number and extension are set on a new PayInfo, not on the caller's payment
		// object.
		PayInfo payInfo = new PayInfo();
		PayInfo.copyFrom(payInfo, loginStep.payFlow.payment);
		final String orderno = pBundle.getString("no");
		final String orderext = pBundle.getString("ext");
		// A missing or empty "url" falls back to ServerUrls.goToPlayUrl.
		String url = TextUtils.isEmpty(pBundle.getString("url")) ? ServerUrls.goToPlayUrl
				: pBundle.getString("url");

		payInfo.setOrderNoM(orderno);
		payInfo.setOrderExtM(orderext);
		loginStep.payFlow.owner.showPayWebDialog(loginStep.payFlow.context, url,
				payInfo, loginStep.payFlow.callback);
	}

}
