/*
 * Static entry points for SDK web pages. showWebDialog hands the URL straight to SdkWebManager.
 * openUrl and openResolvedUrl first pass it through resolveUrl, which adds SDK parameters with
 * SdkWebManager.addSdkParams, and then startWebActivity opens the result in SdkWebActivity.
 */
package com.torvato.sdk.confuse.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.web.SdkWebManager;
import com.torvato.sdk.framework.web.SdkWebActivity;

public class WebLauncher {
    /**
     * 加载SDK中Web
     */
    public static void showWebDialog(Context context, String webUrl, boolean isTouchedOutside, boolean canBack, ResultCallback callback) {
        SdkWebManager.showSdkWebDialog(context, webUrl, isTouchedOutside, canBack, callback);
    }

    public static void openUrl(Context context, String url) {
        openResolvedUrl(context, url);
    }

    public static void openResolvedUrl(Context context, String url) {
        // Empty or null URLs are dropped before resolving. startWebActivity checks again because
        // it is public and can be called directly.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        startWebActivity(context, resolveUrl(context, url));
    }

    public static void startWebActivity(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, SdkWebActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static String resolveUrl(Context context, String url) {
        return SdkWebManager.addSdkParams(context, url);
    }
}
