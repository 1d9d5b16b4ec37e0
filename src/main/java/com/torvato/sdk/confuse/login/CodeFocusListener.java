package com.torvato.sdk.confuse.login;

import android.view.View;

class CodeFocusListener implements View.OnFocusChangeListener {

	final LoginViewHolder holder;

	CodeFocusListener(LoginViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onFocusChange(View pV, boolean pHasFocus) {
		if (pHasFocus){
			holder.codeClearIcon.setVisibility(View.VISIBLE);

		}else{

			holder.codeClearIcon.setVisibility(View.GONE);
		}

	}

}
