/*
 * Links the auto-login dialog to the SDK manager: when the dialog's autoEnd fires, it logs in with
 * the saved user token, and a switch click opens the normal login dialog instead. The fields
 * capture the names, flag and result callback so the later callbacks in the chain can read them.
 */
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
	final String uname;
	final String vname;
	final boolean quickLoginFlag;

	AutoLoginListener(SdkManager owner, Context context, SdkResultCallback resultCallback,
			String uname, String vname, boolean quickLoginFlag) {
		this.owner = owner;
		this.context = context;
		this.resultCallback = resultCallback;
		this.uname = uname;
		this.vname = vname;
		this.quickLoginFlag = quickLoginFlag;
	}

	@Override
	public void autoEnd() {
		// The token and loading text are read through the static app context, not the captured
		// context.
		String token = GameSettings.getUserToken(SdkManager.appContext);
		String loadingText = CommonUtil.getStringByName("torvato_login_ing", SdkManager.appContext);
		owner.apiClient.accessTokenLogin(uname,
				 vname, token,
				new AutoLoginCallback(this),
				false, loadingText);
	}

	@Override
	public void clickSwitch() {
		owner.showLoginDialog(context,
				resultCallback);
	}

}
