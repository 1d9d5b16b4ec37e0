/*
 * Routes clicks from a FloatMenuView's buttons: six buttons each open one URL field of ApiConfig
 * with WebLauncher, and the change-user button starts SdkFacade's user switch. Each URL is read at
 * click time, so a value set in ApiConfig after the menu is built is still used. An empty or null
 * URL shows the torvato_tips_url_not_exit toast instead of opening a page.
 */
package com.torvato.sdk.app.floatwindow;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.session.app.SdkFacade;
import com.torvato.sdk.core.SdkManager;
import com.torvato.sdk.core.response.ApiConfig;
import com.torvato.sdk.confuse.web.WebLauncher;

class ApiConfigMenuClickListener implements View.OnClickListener {
	/**
	 * Supplies the button references compared in onClick and the context used for toasts and
	 * launches.
	 */
	final FloatMenuView menuView;

	ApiConfigMenuClickListener(FloatMenuView view) {
		menuView = view;
	}

	@Override
	public void onClick(View v) {

		// Buttons are matched by identity against the menu's fields. The checks are independent
		// ifs, so a view that matches none of them does nothing.
		if (v == menuView.userButton) {
			if (TextUtils.isEmpty(ApiConfig.userCenterUrl)) {
				menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", menuView.context));
			} else {
				WebLauncher.openUrl(menuView.context, ApiConfig.userCenterUrl);
			}
		}

		if (v == menuView.msgButton) {
			if (TextUtils.isEmpty(ApiConfig.msgUrl)) {
				menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", menuView.context));
			} else {
				WebLauncher.openUrl(menuView.context, ApiConfig.msgUrl);
			}
		}

		if (v == menuView.giftButton) {
			if (TextUtils.isEmpty(ApiConfig.gameGiftUrl)) {
				menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", menuView.context));
			} else {
				WebLauncher.openUrl(menuView.context, ApiConfig.gameGiftUrl);
			}
		}

		if (v == menuView.csButton) {
			if (TextUtils.isEmpty(ApiConfig.customerServiceUrl)) {
				menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", menuView.context));
			} else {
				WebLauncher.openUrl(menuView.context, ApiConfig.customerServiceUrl);
			}
		}

		if (v == menuView.bbsButton) {
			if (TextUtils.isEmpty(ApiConfig.spareExtraUrl)) {
				menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", menuView.context));
			} else {
				WebLauncher.openUrl(menuView.context, ApiConfig.spareExtraUrl);
			}
		}

		if (v == menuView.gameButton) {
			if (TextUtils.isEmpty(ApiConfig.gameCenterUrl)) {
				menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", menuView.context));
			} else {
				WebLauncher.openUrl(menuView.context, ApiConfig.gameCenterUrl);
			}
		}

		if (v == menuView.changeUserButton) {
			// Both the switch callback and the application context in SdkManager must be set
			// before the switch runs. Each missing value gets its own toast, and the callback is
			// checked first.
			if (SdkManager.switchCallback == null) {
				Toast.makeText(menuView.context, CommonUtil.getStringByName("torvato_tips_switch_no_callback", menuView.context), Toast.LENGTH_SHORT).show();
			} else if (SdkManager.appContext == null) {
				Toast.makeText(menuView.context, CommonUtil.getStringByName("torvato_tips_need_context", menuView.context), Toast.LENGTH_SHORT).show();
			} else {
				SdkFacade.getInstance().userSwitch(menuView.context, SdkManager.switchCallback);
			}

		}

	}
}
