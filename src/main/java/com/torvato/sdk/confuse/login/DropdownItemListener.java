/*
 * Fills the account and password inputs of AccountLoginPage from the picked dropdown entry after
 * closing the popup.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemListener
    implements AdapterView.OnItemClickListener {

  final AccountLoginPage accountPage;

  DropdownItemListener(AccountLoginPage owner) {
    this.accountPage = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    if (accountPage.accountPopup != null) {
      accountPage.accountPopup.dismiss();
    }
    // position is used directly as an index into accountPage.accountList, so that list must hold
    // its entries in the order the list view shows them.
    accountPage.accountInput.setText(
        accountPage.accountList.get(position).getDisplayName());
    accountPage.passwordInput.setText(
        accountPage.accountList.get(position).getPassword());
  }
}
