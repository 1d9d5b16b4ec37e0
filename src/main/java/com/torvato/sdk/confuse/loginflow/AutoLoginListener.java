package com.torvato.sdk.confuse.loginflow;

import android.content.Context;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.app.login.AutoLoginDialog;

class AutoLoginListener implements AutoLoginDialog.AutoLoginListener {

	final SdkManager owner;
	final Context context;
	final SdkResultCallback resultCallback;
	final String phoneNumber;
	final String verifyCode;
	final boolean quickLoginFlag;

	AutoLoginListener(SdkManager owner, Context context, SdkResultCallback resultCallback,
			String phoneNumber, String verifyCode, boolean quickLoginFlag) {
		this.owner = owner;
		this.context = context;
		this.resultCallback = resultCallback;
		this.phoneNumber = phoneNumber;
		this.verifyCode = verifyCode;
		this.quickLoginFlag = quickLoginFlag;
	}

	@Override
	public void autoEnd() {
		String token = GameSettings.getUserToken(SdkManager.appContext);
		String loadingText = CommonUtil.getStringByName("torvato_login_ing", SdkManager.appContext);
		owner.apiClient.accessTokenLogin(phoneNumber,
				 verifyCode, token,
				new AutoLoginCallback(this),
				false, loadingText);
	}

	@Override
	public void clickSwitch() {
		owner.showLoginDialog(context,
				resultCallback);
	}

}
