/*
 * Fills the switch-account page when a row of its account dropdown is picked. It closes the popup,
 * shows the chosen display name, and copies that entry's password, user name and display name into
 * the page fields that EnterGameClickListener later reads.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;
import android.widget.AdapterView;

class AccountPickListener
    implements AdapterView.OnItemClickListener {

  final SwitchAccountPage switchPage;

  AccountPickListener(SwitchAccountPage owner) {
    this.switchPage = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position,
                          long id) {
    if (switchPage.accountPopup != null) {
      switchPage.accountPopup.dismiss();
    }
    // position indexes accountList, the same list buildAccountPopup hands to the adapter, so rows
    // and entries stay in the same order.
    switchPage.accountInput.setText(
        switchPage.accountList.get(position).getDisplayName());
    switchPage.password = switchPage.accountList.get(position).getPassword();
    switchPage.userName = switchPage.accountList.get(position).getUserName();
    switchPage.displayAccount =
        switchPage.accountList.get(position).getDisplayName();
  }
}
