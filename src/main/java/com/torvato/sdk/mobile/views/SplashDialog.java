/*
 * Full-screen dialog that shows an asset image matching the screen orientation for a fixed time,
 * then dismisses itself and calls SplashCallback.onEnd. The layout is built in onCreate, which
 * runs on the first show, so show must come before showSplash.
 */
package com.torvato.sdk.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.mobile.utils.SdkLogger;

import java.io.File;

public class SplashDialog extends Dialog {
  private LinearLayout layout;
  
  private Context context;
  
  /**
   * Hold time in seconds; showSplash turns 2 into a 2000 ms delay.
   */
  private int displaySeconds = 2;
  
  private final String splashDirectory = "torvato_splash";
  
  SplashCallback callback;
  
  /**
   * Any message ends the splash: the dialog is dismissed and the optional callback is notified.
   */
  Handler handler = new Handler() {
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SplashDialog.this.dismiss();
        if (SplashDialog.this.callback != null)
          SplashDialog.this.callback.onEnd(); 
      }
    };
  
  public SplashDialog(Context context) {
    super(context);
    this.context = context;
  }
  
  public void showSplash() {
    logSplash("闪屏开始：渠道闪屏");
    Bitmap bmp;
    // Portrait screens load torvato_splash_port.jpg from the torvato_splash asset folder and other
    // orientations load the _land image, joined with the platform path separator.
    if (CommonUtil.isScreenOriatationPortrait(this.context)) {
      bmp = CommonUtil.getImageFromAssetsFile(this.context, "torvato_splash" + File.separator + "torvato_splash_port.jpg");
    } else {
      bmp = CommonUtil.getImageFromAssetsFile(this.context, "torvato_splash" + File.separator + "torvato_splash_land.jpg");
    } 
    BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), bmp);
    this.layout.setBackgroundDrawable(drawable);
    // The delayed message uses what 0, but handleMessage does not check what.
    this.handler.sendEmptyMessageDelayed(0, (this.displaySeconds * 1000));
  }
  
  /**
   * Overridden only to log; the handler's timed end also passes through here.
   */
  public void dismiss() {
    super.dismiss();
    logSplash("闪屏结束");
  }
  
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getContext().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    this.layout = new LinearLayout(this.context);
    this.layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    setContentView(this.layout);
  }
  
  public void show() {
    super.show();
    logSplash("闪屏开始：默认");
  }
  
  public void setCallback(SplashCallback callback) {
    this.callback = callback;
  }
  
  public SplashCallback getCallback() {
    return this.callback;
  }
  
  private void logSplash(String desc) {
    SdkLogger.logInfoWithTag("SplashDialog", desc);
  }
  
  public interface SplashCallback {
    void onEnd();
  }
}
