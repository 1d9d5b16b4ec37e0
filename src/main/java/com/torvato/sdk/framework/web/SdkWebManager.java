/*
 * Static entry points that open SDK web pages either as an SdkWebDialog or through SdkWebActivity.
 * They can first add signed SDK parameters to the URL with SignedUrlBuilder. The Sdk-prefixed
 * methods add those parameters and then call the plain methods, which use the URL as given.
 */
package com.torvato.sdk.framework.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.msdk.http.SignedUrlBuilder;

public class SdkWebManager {
  /**
   * 添加Sdk 参数
   */
  public static String addSdkParams(Context context, String serviceUrl) {
    return new SignedUrlBuilder().appendSignedParams(context, serviceUrl);
  }

  /**
   * 显示认证弹框
   */
  public static void showAuthWebDialog(Context context, String url, boolean cancelable, boolean transparentBg, DialogCallback dialogCallback) {
    // An empty URL fails at once through the callback's onFail, and no dialog is shown.
    if(TextUtils.isEmpty(url)) {
      if(dialogCallback != null) {
        dialogCallback.onFail("地址为空");
      }
      return;
    }
    url = addSdkParams(context, url) + "&isAuth=true";
    LogUtil.info("showAuthWebDialog url = " + url);
    SdkWebDialog dialog = new SdkWebDialog(context);
    dialog.setTransparentBackground(transparentBg);
    dialog.setCancelOnBack(cancelable);
    dialog.setUrl(url);
    // cancelable drives back-key closing, Dialog cancel and outside-touch closing together.
    dialog.setCancelable(cancelable);
    dialog.setCanceledOnTouchOutside(cancelable);
    // context must be an Activity for this cast; the auth interface gets the dialog and callback,
    // and, unlike showWebDialog, no dismiss listener is set here.
    dialog.setJsInterface(new AuthJsInterface((Activity) context, dialog, dialogCallback));
    dialog.show();
  }

  /**
   * 显示SDK 支付界面
   */
  public static void showSdkPayDialog(Context context, String payWebUrl, PayInfo payInfo, SdkResultCallback payResultCallback) {
    PayWebDialog payWebDialog = new PayWebDialog(context, payWebUrl, payResultCallback, payInfo);
    payWebDialog.show();
  }

  /**
   * 显示ACTIVITY 形式界面
   */
  public static void showSdkWebActivity(Context context, String serviceUrl) {
    // An empty URL is ignored silently, since there is no callback to report to.
    if(TextUtils.isEmpty(serviceUrl)) {
      return;
    } else {
      serviceUrl = addSdkParams(context, serviceUrl);
      showWebActivity(context, serviceUrl);
      return;
    }
  }

  /**
   * 显示Web 形式弹框
   */
  public static void showSdkWebDialog(Context context, String serviceUrl, boolean cancelable, boolean transparentBg, ResultCallback resultCallback) {
    if(TextUtils.isEmpty(serviceUrl)) {
      if(resultCallback != null) {
        resultCallback.onFail("地址为空");
      }
      return;
    }
    serviceUrl = addSdkParams(context, serviceUrl);
    // showWebDialog checks the URL again, now with the parameters added.
    showWebDialog(context, serviceUrl, cancelable, transparentBg, resultCallback);
  }

  /**
   * 显示ACTIVITY web 界面
   */
  public static void showWebActivity(Context context, String url) {
    if(TextUtils.isEmpty(url))
      return;
    Intent intent = new Intent(context, SdkWebActivity.class);
    // NEW_TASK lets startActivity run from a non-Activity context such as the application.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // SdkWebActivity reads this extra and finishes at once if it is empty.
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  /**
   * 显示Web 弹框
   */
  public static void showWebDialog(Context context, String url, boolean cancelable, boolean transparentBg, ResultCallback resultCallback) {
    if(TextUtils.isEmpty(url)) {
      if(resultCallback != null) {
        resultCallback.onFail("地址为空");
      }
      return;
    }
    SdkWebDialog sdkWebDialog = new SdkWebDialog(context);
    sdkWebDialog.setTransparentBackground(transparentBg);
    sdkWebDialog.setCancelOnBack(cancelable);
    sdkWebDialog.setUrl(url);
    sdkWebDialog.setCancelable(cancelable);
    sdkWebDialog.setCanceledOnTouchOutside(cancelable);
    // onSuccess is reported on any dismissal, whether the page closed itself or the user backed
    // out.
    sdkWebDialog.setOnDismissListener(new ResultDismissListener(resultCallback));
    // Null makes the dialog use its default WebJsInterface, so context must be an Activity.
    sdkWebDialog.setJsInterface(null);
    sdkWebDialog.show();
  }


}
