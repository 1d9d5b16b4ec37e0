/*
 * Handles a tap in the phone account list: it closes the popup if one exists and fills the phone
 * field from phoneAccounts at the tapped position.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

	final PhoneLoginView phoneView;

	AccountItemClickListener(PhoneLoginView phoneView) {
		this.phoneView = phoneView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (phoneView.accountPopup != null) {
			phoneView.accountPopup.dismiss();
		}
		phoneView.phoneInput.setText(phoneView.phoneAccounts.get(position).getPhone());
	}

}
