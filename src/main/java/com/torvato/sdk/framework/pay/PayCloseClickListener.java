/*
 * Close button handler for a payment message dialog that only dismisses the message dialog.
 */
package com.torvato.sdk.framework.pay;

import android.view.View;

import com.torvato.sdk.confuse.dialog.MessageDialog;

class PayCloseClickListener implements View.OnClickListener {

	final PayWebDialog dialog;
	final MessageDialog callback;

	PayCloseClickListener(PayWebDialog dialog, MessageDialog callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Posts no result code, unlike PayCancelClickListener, so no payment callback follows this
		// click.
		callback.close();
	}
}
