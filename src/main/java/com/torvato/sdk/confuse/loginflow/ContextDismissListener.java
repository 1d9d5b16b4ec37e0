/*
 * When the dialog it is attached to is dismissed, calls showFloat on the SDK manager with the
 * captured context.
 */
package com.torvato.sdk.confuse.loginflow;

import android.content.Context;
import android.content.DialogInterface;

class ContextDismissListener implements DialogInterface.OnDismissListener {

	final SdkManager owner;
	final Context context;

	ContextDismissListener(SdkManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onDismiss(DialogInterface pDialog) {
		owner.showFloat(context);
	}

}
