/*
 * Activity form of the web dialog: it reads the url extra, shows an SdkWebDialog for it, finishes
 * when the dialog is dismissed, and forwards activity results to the dialog.
 */
package com.torvato.sdk.framework.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.s.core.activity.TorvatoBaseActivity;

public class SdkWebActivity extends TorvatoBaseActivity {
  private SdkWebDialog dialog;
  private String url;
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    dialog.forwardActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    url = getIntent().getStringExtra("url");
    System.out.println("Web\u9875\u52a0\u8f7durl:" + url);
    // An empty URL finishes the activity at once and leaves dialog null.
    if(TextUtils.isEmpty(url)) {
      finish();
      return;
    }
    dialog = new SdkWebDialog(context);
    dialog.setTransparentBackground(true);
    // Back still closes the dialog despite setCancelable(false), because SdkWebDialog handles the
    // back key itself.
    dialog.setCancelOnBack(true);
    dialog.setUrl(url);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnDismissListener(new ActivityFinishListener(this));
    // Null selects the default WebJsInterface, which needs this Activity as its context.
    dialog.setJsInterface(null);
    dialog.show();
  }

  private Context context;

  @Override
  protected void onDestroy() {
    if (dialog != null) {
      dialog.release();
    }
    super.onDestroy();
  }

}
