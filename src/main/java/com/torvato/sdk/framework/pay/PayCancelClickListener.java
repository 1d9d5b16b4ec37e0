/*
 * Cancel button handler for a payment message dialog: it closes that dialog, then reports
 * cancellation on the payment dialog.
 */
package com.torvato.sdk.framework.pay;

import android.view.View;

import com.torvato.sdk.confuse.dialog.MessageDialog;

class PayCancelClickListener implements View.OnClickListener {

	final PayWebDialog dialog;
	final MessageDialog callback;

	PayCancelClickListener(PayWebDialog dialog, MessageDialog callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		// Closes the message dialog first, then posts code 2, which PayResultHandler treats as a
		// cancelled payment.
		callback.close();
		dialog.postResult(2);
	}
}
