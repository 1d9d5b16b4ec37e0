/*
 * loadHandler of SdkWebDialog: on any message it loads the dialog's current url, which
 * onPageStarted keeps updated, so retries reload the last started page.
 */
package com.torvato.sdk.framework.web;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.CommonUtil;

class UrlLoadHandler extends Handler {
  final SdkWebDialog dialog;
  
  UrlLoadHandler(SdkWebDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void dispatchMessage(Message message) {
    super.dispatchMessage(message);
    // An empty url or no network shows a toast and closes the dialog one second later through
    // dismissHandler.
    if (TextUtils.isEmpty(dialog.url)) {
      Toast.makeText(dialog.context, "网页已消失，即将关闭..", Toast.LENGTH_SHORT).show();
      dialog.dismissHandler.sendEmptyMessageDelayed(0, 1000L);
    } else

    if (CommonUtil.isNetConnected(dialog.context)) {
      dialog.webView.loadUrl(dialog.url);
      // Transparent mode clears the background after every load call, with color 0 fully
      // transparent.
      if (dialog.transparentBackground)
        dialog.webView.setBackgroundColor(0x00000000);
    } else {
      Toast.makeText(dialog.context, "当前无网络连接，即将关闭..", Toast.LENGTH_SHORT).show();
      dialog.dismissHandler.sendEmptyMessageDelayed(0, 1000L);
    }
  }
}
