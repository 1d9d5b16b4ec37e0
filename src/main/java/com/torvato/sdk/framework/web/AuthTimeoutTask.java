/*
 * Runnable that asks the dialog held by an AuthJsInterface to close itself through the dialog's
 * dismiss handler.
 */
package com.torvato.sdk.framework.web;

class AuthTimeoutTask implements Runnable {
  final AuthJsInterface owner;
  AuthTimeoutTask(AuthJsInterface jsInterface) {
    owner = jsInterface;
  }
  @Override
  public void run() {
    owner.dialog.scheduleDismiss();
  }
}
