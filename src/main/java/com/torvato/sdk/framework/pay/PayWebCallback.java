/*
 * Bridges web page load events to the payment dialog: the dialog is shown only once loading
 * finishes, progress is forwarded as text, and a load error reports failure and dismisses the
 * dialog.
 */
package com.torvato.sdk.framework.pay;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.web.SdkWebCallback;

class PayWebCallback implements SdkWebCallback {

	final PayWebDialog dialog;

	PayWebCallback(PayWebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void loadError(String message) {
		// The static resultCallback is shared by all payment dialogs and is told of the failure
		// before the dialog is dismissed; when it is null, only the dismissal and onLoadError run.
		SdkResultCallback callback = PayWebDialog.resultCallback;
		if (callback != null) {
			callback.onFail(message);
		}
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Inside finally, so onLoadError runs even if dismiss throws.
			PayWebDialog.onLoadError(dialog, message);
		}
	}

	@Override
	public void loadFinish() {
		try {
			// The dialog becomes visible only here, after the page has loaded.
			dialog.show();
			PayWebDialog.onLoadFinish(dialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadStart(String url) {
		PayWebDialog.onLoadStart(dialog);
	}

	@Override
	public void loading(int progress) {
		// Formats progress as text, e.g. 45 becomes " 45 %".
		PayWebDialog.updateProgress(dialog, " " + progress + " %");
	}

}
