/*
 * Broadcast receiver that, on boot, unlock, connectivity and a few other broadcasts, asks the
 * server for push messages and posts each one as a system notification. onReceive stores the
 * Context and small-icon id in fields that every later notification step reads. requestPush then
 * checks the rate limit in shouldPush and starts the HTTP call, whose callbacks route back into
 * handleResponse and parsePushList. Each parsed item passes through showPush (which may download
 * an icon), showByType and showWithImage (which may download a big picture), and finally
 * showBigText or showBigPicture, which posts it under the push id.
 */
package com.torvato.sdk.push.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.msdk.http.SdkApiClient;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.mobile.utils.SdkLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Set on each onReceive and read by showPush and both notification builders, so they depend on
     * onReceive having run on this instance first.
     */
    private Context context;
    /**
     * Small-icon resource looked up by name in onReceive and passed to setSmallIcon in both
     * builders.
     */
    int iconResId;

    /**
     * Returns 0 when no time was saved, so the first shouldPush check measures from the epoch and
     * passes unless the delay exceeds the current time.
     */
    public static long getLastPushTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pref_push_time", Context.MODE_PRIVATE);
        long time = sp.getLong("push_time", 0);
        return time;
    }

    public static void saveLastPushTime(Context context) {
        SharedPreferences.Editor ed = context.getSharedPreferences("pref_push_time", Context.MODE_PRIVATE).edit();
        ed.putLong("push_time", System.currentTimeMillis());
        // commit writes to disk before returning; its boolean result is ignored.
        ed.commit();
    }

    /**
     * Starts one config fetch per allowed trigger; the SdkApiClient is handed to the callback so
     * that later failures are reported through the same client.
     */
    private void requestPush(final Context context) {
        log("调用push");
        if (!shouldPush(context)) {
            log("推送时间未到");
            return;
        }
        log("发起Push 请求");
        final SdkApiClient http = new SdkApiClient(context);
        http.fetchConfig(false, new PushRequestCallback(this, http));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        iconResId = CommonUtil.getResourcesID("torvato_floatbutton_logo", "drawable", context);
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            log("推送，触发了:ACTION_BOOT_COMPLETED");
            requestPush(context);
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            log("推送，触发了:ACTION_BOOT_COMPLETED");
            requestPush(context);
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            log("推送，触发了:ACTION_USER_PRESENT");
            requestPush(context);
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) || action.equals("android.net.wifi.STATE_CHANGE")) {
            log("推送，触发了:" + action);
            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A state stays null when the device reports no such network. Example: Wi-Fi
            // DISCONNECTED with mobile CONNECTED leads to a request; both DISCONNECTED leads to
            // none.
            NetworkInfo.State wifiState = null;
            NetworkInfo.State mobileState = null;
            if (wifiInfo != null)
                wifiState = wifiInfo.getState();
            if (mobileInfo != null) {
                mobileState = mobileInfo.getState();
            }
            // An unknown state on either network still triggers the request
            if (wifiState == null || mobileState == null
                    || wifiState == NetworkInfo.State.CONNECTED
                    || mobileState == NetworkInfo.State.CONNECTED) {
                log("推送，触发了:CONNECTIVITY_ACTION");
                requestPush(context);
            }

        } else if (action.equals("android.intent.category.LAUNCHER")) {
            log("推送，触发了:android.intent.category.LAUNCHER");
            requestPush(context);
        } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
            log("推送，触发了:android.intent.action.PACKAGE_REMOVED");
            requestPush(context);
        }
    }

    /**
     * Returns null instead of throwing when the object is null or lacks the key, so absent push
     * fields become null strings in the Bundle.
     */
    private String getJsonString(JSONObject json, String key) throws JSONException {
        String value = null;
        if (json != null && json.has(key)) {
            value = json.getString(key);
        }
        return value;
    }

    void log(String msg) {
        SdkLogger.logWarnWithTag("PushReceiver", msg);
    }


    /**
     * Checks the envelope of a server reply: code 200 passes the whole unchanged reply to
     * onSuccess, and any other code passes code and msg to onFail. Both code and msg are read
     * before the check, so a reply lacking either field, or one that is not JSON, ends in onFail
     * with code -1.
     */
    public void handleResponse(String response, final HttpCallBack callBack) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 200) {
                callBack.onSuccess(response);
            } else {
                callBack.onFail(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-1, "推送数据解析错误");
        }
    }


    /**
     * Turns each item of the reply's data array into a Bundle and posts it through showPush. An
     * empty array returns without any callback, because the callback here is used only for
     * failure.
     */
    public void parsePushList(String response, MsdkCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() < 1) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);

                // A missing id defaults to 0 and missing text fields to null.
                int id = getJsonInt(item, "id");
                String pushTitle = getJsonString(item, "push_title");
                String pushContent = getJsonString(item, "push_desc");
                // push_type is read as text and then parsed. If it is absent, parseInt receives
                // null and throws, so the catch below reports a failure and skips the remaining
                // items, while earlier items stay posted.
                int pushType = Integer.parseInt(getJsonString(item, "push_type"));
                String pushDstUrl = getJsonString(item, "dst_url");
                String pushIcon = getJsonString(item, "icon_url");
                String pushImage = getJsonString(item, "img_url");
                String packageName = getJsonString(item, "package_name");
                Bundle bundle = new Bundle();
                bundle.putInt("push_id", id);
                bundle.putString("push_title", pushTitle);
                bundle.putString("push_desc", pushContent);
                bundle.putInt("push_type", pushType);
                bundle.putString("dst_url", pushDstUrl);
                bundle.putString("icon_url", pushIcon);
                bundle.putString("img_url", pushImage);
                bundle.putString("package_name", packageName);
                showPush(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail("解析推送数据时发生错误.");
        }
    }


    /**
     * Picks the large icon for a push. With no icon_url the app icon is used at once; otherwise
     * the icon is downloaded and PushDispatchHandler keeps the app icon as fallback. Any exception
     * thrown here reaches the catch in parsePushList, which reports it through the callback.
     */
    private void showPush(final Bundle bundle) {
        SdkLogger.logDebugWithTag("PushReceiver", "start push:" + bundle.toString());

        final int pushId = bundle.getInt("push_id");
        final String title = bundle.getString("push_title");
        final String content = bundle.getString("push_desc");
        final int pushType = bundle.getInt("push_type");
        final String dstUrl = bundle.getString("dst_url");
        final String iconUrl = bundle.getString("icon_url");
        final String imageUrl = bundle.getString("img_url");
        final String packageName = bundle.getString("package_name");
        Drawable logoIcon = CommonUtil.getAppIcon(context);
        Bitmap defaultBitmap = ((BitmapDrawable) logoIcon).getBitmap();
        if (iconUrl == null || "".equals(iconUrl)) {
            //直接显示通知
            showByType(pushId, pushType, defaultBitmap, title, content, dstUrl, packageName, imageUrl);
        } else {
            //异步下载图片
            CommonUtil.downLoadBitmap(iconUrl, new PushDispatchHandler(this, pushId, pushType, title, content, dstUrl, packageName, imageUrl, defaultBitmap));
        }

    }

    /**
     * 根据推送类型展示推送消息
     */
    public void showByType(int pushId, int pushType, Bitmap icon, String title, String content,
                           String dstUrl, String packageName, String imageUrl) {
        // Type 1 keeps the package name so an installed app can be launched; type 2 passes null so
        // only dstUrl can be opened. Any other type posts nothing.
        switch (pushType) {
            case 1: {
                showWithImage(pushId, icon, title, content, dstUrl, packageName, imageUrl);
                break;
            }
            case 2: {
                showWithImage(pushId, icon, title, content, dstUrl, null, imageUrl);
                break;
            }
        }
    }

    /**
     * BigTextStyle 推送信息下载通知大图
     */
    public void showWithImage(int pushId, Bitmap icon, String title, String content, String dstUrl,
                              String packageName, String imageUrl) {
        // With a null or empty imageUrl, big text is posted at once with the icon already chosen;
        // any other value is downloaded and PushNotifyHandler picks the style from the result.
        if (imageUrl == null || "".equals(imageUrl)) {//没有图片直接显示消息
            showBigText(pushId, title, content, icon, dstUrl, packageName);
        } else {//异步下载大图
            CommonUtil.downLoadBitmap(imageUrl, new PushNotifyHandler(this, pushId, title, content, icon, dstUrl, packageName));
        }

    }


    /**
     * 显示大图推送通知
     */
    void showBigPicture(int pushId, String title, String content, Bitmap picture, Bitmap icon, String dstUrl,
                                String packageName) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The content text becomes the summary line under the picture.
        Notification.BigPictureStyle style = new Notification.BigPictureStyle();
        style.setBigContentTitle(title)
                .setSummaryText(content)
                .bigPicture(picture);
        // Auto-cancel removes the notification when tapped, and DEFAULT_ALL turns on the default
        // sound, vibration and lights.
        Notification.Builder builder = new Notification.Builder(context);
        builder.setLargeIcon(icon);
        builder.setSmallIcon(iconResId);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentInfo("");
        builder.setStyle(style);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // Tap target priority: the launch intent of an installed package first, otherwise a VIEW
        // intent for dstUrl, otherwise no content intent at all.
        if (packageName != null && !"".equals(packageName)
                && CommonUtil.checkPackInstalled(context, packageName)) {
            Intent startappIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // Request code 0 with FLAG_UPDATE_CURRENT means pushes whose intents are equal share
            // one PendingIntent, and the later push updates it.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, startappIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else if (dstUrl != null && !"".equals(dstUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dstUrl));
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Using the push id as the notification id makes a push with the same id replace the
        // earlier notification; pushes without an id all share id 0.
        mNM.notify(pushId, builder.build());
    }

    /**
     * 显示文本推送通知
     */
    final void showBigText(int pushId, String title, String content, Bitmap icon, String dstUrl,
                           String packageName) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Same build as showBigPicture, except the full content is expanded as big text instead of
        // a picture.
        Notification.BigTextStyle style = new Notification.BigTextStyle();
        style.setBigContentTitle(title)
                .bigText(content);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setLargeIcon(icon);
        builder.setSmallIcon(iconResId);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentInfo("");
        builder.setStyle(style);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // Same tap-target priority as in showBigPicture.
        if (packageName != null && !"".equals(packageName)
                && CommonUtil.checkPackInstalled(context, packageName)) {
            Intent startappIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, startappIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else if (dstUrl != null && !"".equals(dstUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dstUrl));
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        mNM.notify(pushId, builder.build());
    }


    /**
     * 判断是否需要请求配置接口
     */
    public static boolean shouldPush(Context ctx) {
        // Example: delay 3600000 ms, last push at T, now T+4000000. The elapsed time exceeds the
        // delay, so the time is saved and the request is allowed. At T+1000000 the request is
        // still allowed when push delay is off, but no new time is saved.
        if ((System.currentTimeMillis() - PushReceiver.getLastPushTime(ctx)) > MConfigManager.getPushDelayTime(ctx)) {
            PushReceiver.saveLastPushTime(ctx);
            return true;
        } else if (!MConfigManager.getIsPushDelay(ctx)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when the object is null or lacks the key; a present value that cannot be read as
     * an int still throws JSONException.
     */
    private int getJsonInt(JSONObject json, String key) throws JSONException {
        int value = 0;
        if (json != null && json.has(key)) {
            value = json.getInt(key);
        }
        return value;
    }
}
