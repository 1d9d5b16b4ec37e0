/*
 * Handles the payment result code on the main thread: it stops the web view, dismisses the payment
 * dialog, then calls the matching PayWebDialog callback. Codes 0 to 3 map to fail, success, cancel
 * and jump.
 */
package com.torvato.sdk.framework.pay;

import android.os.Handler;
import android.os.Message;

import com.torvato.sdk.framework.utils.CommonUtil;

class PayResultHandler extends Handler {

	final PayWebDialog dialog;

	PayResultHandler(PayWebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Stopping the load is best effort; any exception is printed and swallowed so dismissal
		// and the callback still run.
		try {
			if (PayWebDialog.getWebView(dialog) != null) {
				PayWebDialog.getWebView(dialog).stopLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Dismisses only if showing, so a result arriving after the dialog closed does not dismiss
		// it twice.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// Any code other than 0 to 3 still stops loading and dismisses, but fires no callback.
		switch (msg.what) {
		case 0:
			PayWebDialog.onPayFail(
					dialog,
					CommonUtil.getStringByName(
							"torvato_pay_state_fail",
							PayWebDialog.getDialogContext(dialog)));
			break;
		case 1:
			PayWebDialog.onPaySuccess(dialog);
			break;
		case 2:
			PayWebDialog.onPayCancel(
					dialog,
					CommonUtil.getStringByName(
							"torvato_pay_state_cancel",
							PayWebDialog.getDialogContext(dialog)));
			break;
		case 3:
			// Passes a literal message rather than a string resource looked up by name like the
			// other cases.
			PayWebDialog.onPayJump(dialog, "支付跳转");
		}
	}

}
