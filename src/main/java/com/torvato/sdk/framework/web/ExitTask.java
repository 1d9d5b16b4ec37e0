/*
 * Runnable that finishes the JS interface's activity and then ends the whole process with exit
 * status 0.
 */
package com.torvato.sdk.framework.web;

class ExitTask implements Runnable {
  final AuthJsInterface owner;
  ExitTask(AuthJsInterface jsInterface) {
    super();
    owner = jsInterface;
  }
  @Override
  public void run() {
    owner.jsContext.finish();
    System.exit(0);
  }
}
