package com.torvato.sdk.framework.web;

import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;

class ExitTask implements Runnable {
  final AuthJsInterface owner;
  ExitTask(AuthJsInterface jsInterface) {
    super();
    owner = jsInterface;
  }
  @Override
  public void run() {
    ((SdkWebJsInterface) owner).jsContext.finish();
    System.exit(0);
  }
}
