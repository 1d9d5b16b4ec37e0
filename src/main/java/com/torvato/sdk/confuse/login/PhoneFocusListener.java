/*
 * Shows the register page's phone clear icon while the attached field has focus, and sets it to
 * GONE when focus leaves.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {

	final RegisterPage page;

	PhoneFocusListener(RegisterPage page) {
		this.page = page;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus){
			page.phoneClearIcon.setVisibility(View.VISIBLE);

		}else{
			page.phoneClearIcon.setVisibility(View.GONE);

		}

	}

}
