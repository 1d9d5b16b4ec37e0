package com.torvato.sdk.confuse.login;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {

	final LoginViewHolder holder;

	PhoneFocusListener(LoginViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onFocusChange(View pV, boolean pHasFocus) {
		if (pHasFocus){
			holder.phoneClearIcon.setVisibility(View.VISIBLE);

		}else{
			holder.phoneClearIcon.setVisibility(View.GONE);

		}

	}

}
