/*
 * Sets the static SdkManager.loginShowing flag back to false when the dialog it is attached to is
 * dismissed.
 */
package com.torvato.sdk.confuse.loginflow;

import android.content.DialogInterface;

class ResetLoginFlagOnDismiss implements DialogInterface.OnDismissListener {

	final SdkManager owner;

	ResetLoginFlagOnDismiss(SdkManager owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface pDialog) {
		SdkManager.loginShowing = false;
	}

}
