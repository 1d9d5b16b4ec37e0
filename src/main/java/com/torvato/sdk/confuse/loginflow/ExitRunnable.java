/*
 * Shows the exit prompt: it reads the stored exit data, parses it into a game list and picks one
 * of two dialogs. Both dialogs can be cancelled with back or an outside touch, and they report to
 * the caller's SdkResultCallback through their own callback classes, with the cancel tip text as
 * tag.
 */
package com.torvato.sdk.confuse.loginflow;

import android.content.Context;

import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.confuse.bean.GameBean;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.impl.app.exit.ExitDialog;
import com.torvato.sdk.impl.app.exit.ExitDialogForSecond;

import java.util.List;

class ExitRunnable implements Runnable {

	final SdkManager owner;
	final Context context;
	final SdkResultCallback callback;

	ExitRunnable(SdkManager owner, Context context, SdkResultCallback callback) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		String text = CommonUtil.getStringByName("torvato_exit_tips_cancel", context);
		String exitData = SdkSettings.getExitGameData(context);
		List<GameBean> gameList = owner.initManager
				.parseGameList(exitData);
		// With no stored exit data, no dialog is shown and the callback is not called.
		if (exitData != null) {
			// A null parse result uses the plain dialog, but only when ServerUrls.reservedUrl is
			// set; otherwise nothing is shown. Any non-null list, even an empty one, uses the
			// game-list dialog.
			if (gameList == null && ServerUrls.reservedUrl != null) {
				ExitDialog exitDialog = new ExitDialog(context,
						new ExitDialogCallback(this, text));
				exitDialog.setCancelable(true);
				exitDialog.setCanceledOnTouchOutside(true);
				exitDialog.show();
			} else if (gameList != null) {
				ExitDialogForSecond exitDialog = new ExitDialogForSecond(context, gameList, new ExitSecondDialogCallback(this, text));
				exitDialog.setCancelable(true);
				exitDialog.setCanceledOnTouchOutside(true);
				exitDialog.show();
			}
		}
	}

}
