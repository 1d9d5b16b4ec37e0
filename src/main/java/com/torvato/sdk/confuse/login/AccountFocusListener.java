/*
 * Shows the register page's account clear icon while the attached field has focus, and hides it
 * without keeping its space otherwise.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {

	final RegisterPage page;

	AccountFocusListener(RegisterPage page) {
		this.page = page;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus){
			page.accountClearIcon.setVisibility(View.VISIBLE);

		}else{

			page.accountClearIcon.setVisibility(View.GONE);
		}

	}

}
