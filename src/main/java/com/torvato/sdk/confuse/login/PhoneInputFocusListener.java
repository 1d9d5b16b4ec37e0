/*
 * Shows the view's clear icon while the watched input has focus, and hides it otherwise; GONE also
 * frees its layout space.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;

class PhoneInputFocusListener implements View.OnFocusChangeListener {

	final PhoneLoginView phoneView;

	PhoneInputFocusListener(PhoneLoginView phoneView) {
		this.phoneView = phoneView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus){
			phoneView.clearIcon.setVisibility(View.VISIBLE);
		}else{
			phoneView.clearIcon.setVisibility(View.GONE);
		}
	}

}
