/*
 * Shows the clear icon of AccountLoginPage only while the watched view has focus.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;

class FocusVisibilityListener
    implements View.OnFocusChangeListener {

  final AccountLoginPage accountPage;

  FocusVisibilityListener(AccountLoginPage accountLoginPage) {
    this.accountPage = accountLoginPage;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      accountPage.clearIcon.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so the icon also gives up its layout space.
      accountPage.clearIcon.setVisibility(View.GONE);
    }
  }
}
