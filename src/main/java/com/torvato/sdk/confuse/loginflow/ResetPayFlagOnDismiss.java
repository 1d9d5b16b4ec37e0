/*
 * Sets the static SdkManager.payShowing flag back to false when the dialog it is attached to is
 * dismissed.
 */
package com.torvato.sdk.confuse.loginflow;

import android.content.DialogInterface;

class ResetPayFlagOnDismiss implements DialogInterface.OnDismissListener {

	final SdkManager owner;

	ResetPayFlagOnDismiss(SdkManager owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface pDialog) {
		SdkManager.payShowing = false;
	}

}
