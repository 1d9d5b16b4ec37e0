package com.torvato.sdk.framework.view.loading;

import android.os.Handler;
import android.os.Message;

class LoadingHandler$1 extends Handler
{
  final LoadingHandler handler;

  LoadingHandler$1(LoadingHandler paramLoadingHandler)
  {
    this.handler = paramLoadingHandler;
  }

  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    default:
      return;
    case 0:
      this.handler.dialog.smile.startAnim();
      sendEmptyMessageDelayed(1, this.handler.dialog.duration * 1000);
      return;
    case 1:
    }
    this.handler.dialog.timeUp = true;
    if (!this.handler.dialog.dismissPending)
      return;
    this.handler.dialog.dismiss();
  }
}
