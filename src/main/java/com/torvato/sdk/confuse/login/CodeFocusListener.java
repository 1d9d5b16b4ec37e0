package com.torvato.sdk.confuse.login;

import android.view.View;

class CodeFocusListener implements View.OnFocusChangeListener {

	final RegisterPage page;

	CodeFocusListener(RegisterPage page) {
		this.page = page;
	}

	@Override
	public void onFocusChange(View pV, boolean pHasFocus) {
		if (pHasFocus){
			page.codeClearIcon.setVisibility(View.VISIBLE);

		}else{

			page.codeClearIcon.setVisibility(View.GONE);
		}

	}

}
