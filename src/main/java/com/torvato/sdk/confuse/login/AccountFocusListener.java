package com.torvato.sdk.confuse.login;

import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {

	final RegisterPage page;

	AccountFocusListener(RegisterPage page) {
		this.page = page;
	}

	@Override
	public void onFocusChange(View pV, boolean pHasFocus) {
		if (pHasFocus){
			page.accountClearIcon.setVisibility(View.VISIBLE);

		}else{

			page.accountClearIcon.setVisibility(View.GONE);
		}

	}

}
