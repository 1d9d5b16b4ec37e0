/*
 * Handles the result of the identity-auth web dialog that opens when payment fails with code 103.
 * It stores the returned access token and applies the JSON to the heartbeat auth settings. Then it
 * either retries the payment or shows the returned message as a tip whose confirmation exits the
 * app.
 */
package com.torvato.sdk.confuse.loginflow;

import android.text.TextUtils;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.msdk.controller.HeartbeatManager;
import com.torvato.sdk.mobile.utils.MViewUtil;

import org.json.JSONObject;

class LoginResponseCallback implements DialogCallback {

	final PayHttpCallback payStep;

	LoginResponseCallback(PayHttpCallback payStep) {
		this.payStep = payStep;
	}

	@Override
	public void onFail(String message) {
		payStep.payFlow.callback.onFail(message);
	}

	@Override
	public void onSuccess(String jsonStr) {

		try {
			// An empty result does nothing further, and any JSON error is only printed.
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				String mToken = jsonObj.optString("access_token");
				GameSettings.setUserToken(payStep.payFlow.context, mToken);
				HeartbeatManager.applyAuthConfig(payStep.payFlow.context, jsonObj);
				// isEnterGame defaults to false, so a response without that key leads to the exit
				// tip and not a retry.
				boolean isEnterGame = jsonObj.optBoolean("isEnterGame", false);
				String msg = jsonObj.optString("msg", "");
				if (isEnterGame) {
					payStep.payFlow.owner.userPay(payStep.payFlow.context,
							payStep.payFlow.payment, payStep.payFlow.callback);
				} else {
					MViewUtil.showTips(payStep.payFlow.context, msg, new ExitAppOnSuccess(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
