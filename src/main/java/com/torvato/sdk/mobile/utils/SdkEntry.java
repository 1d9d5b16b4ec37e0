/*
 * Static entry points that forward to framework helpers: decrypting values and config through
 * GameCipher, opening web and pay dialogs through SdkWebManager, and saving an account via
 * UserInfoStore. One instance method opens the customer-service screen with a signed URL.
 */
package com.torvato.sdk.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.framework.crypto.GameCipher;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.web.SdkWebManager;
import com.torvato.sdk.customer.activity.SdkCustomerServiceActivity;
import com.torvato.sdk.msdk.http.SignedUrlBuilder;

public class SdkEntry {
  public static String resolveValue(String name, String value) {
    return GameCipher.decryptUrlSafe(name, value);
  }
  
  public static String resolveConfig(Context context, String key) {
    return GameCipher.decryptForGame(context, key);
  }
  
  /**
   * Unlike the other members this needs an instance; when the signed URL comes back null or empty,
   * nothing is started.
   */
  public void openCustomerService(Context context, String url) {
    SignedUrlBuilder builder = new SignedUrlBuilder();
    String result = builder.appendSignedParams(context, url);
    if (TextUtils.isEmpty(result))
      return; 
    Intent intent = new Intent(context, SdkCustomerServiceActivity.class);
    // Starting an activity from a Context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
    // so callers may pass an application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("url", result);
    context.startActivity(intent);
  }
  
  public static void showWebDialog(Context context, String url, boolean isSdkGrayStyle, boolean isLandscape, ResultCallback callback) {
    SdkWebManager.showSdkWebDialog(context, url, isSdkGrayStyle, isLandscape, callback);
  }
  
  public static void showPayDialog(Context context, String pageType, PayInfo payInfo, SdkResultCallback callback) {
    SdkWebManager.showSdkPayDialog(context, pageType, payInfo, callback);
  }
  
  public static void saveAccount(Context context, UserInfo account) {
    // A new UserInfoStore is made on each call and given the same context.
    UserInfoStore cache = new UserInfoStore(context);
    cache.saveAccount(context, account);
  }
}
