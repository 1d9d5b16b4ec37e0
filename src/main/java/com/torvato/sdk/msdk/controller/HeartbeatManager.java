/*
 * Runs a background HandlerThread whose handler holds at most one delayed message 0 for
 * HeartbeatCallback, while sendHeartbeat posts a signed session request built from GameSettings.
 * applyAuthConfig reads the server's auth_conf to set the URL and the interval, then calls start.
 * start needs an Activity and creates the HttpClient that sendHeartbeat uses. stop cancels the
 * pending message; release also quits the thread and drops the singleton.
 */
package com.torvato.sdk.msdk.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.utils.SignUtil;
import com.torvato.sdk.mobile.utils.SdkLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Periodically sends the current user's session to the server from a background thread.
 */
public class HeartbeatManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * lint suppression covers the Activity that the singleton holds.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile HeartbeatManager instance;
    Activity activity;
    Handler handler;
    /**
     * Delay in milliseconds before the message fires; the default of 30 minutes is 1,800,000 ms.
     */
    int interval = 30 * 60 * 1000;
    private HandlerThread thread;
    private HttpClient httpClient;

    private HeartbeatManager() {
        thread = new HandlerThread("hbt", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper(), new HeartbeatCallback(this));
    }

    public static HeartbeatManager getInstance() {
        if (instance == null) {
            synchronized (HeartbeatManager.class) {
                if (instance == null) {
                    instance = new HeartbeatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only cancels the pending message; the thread, client and Activity remain, so start can
     * schedule again.
     */
    public static void stop(){
        if (instance!=null){
            log("heartbeat stop");
            instance.handler.removeMessages(0);
        }
    }

    final void sendHeartbeat() {
        Map<String, String> params = new HashMap<>();
        params.put("pid", GameSettings.getGamePid(activity));
        params.put("gid", GameSettings.getGameId(activity));
        params.put("client", "android");
        params.put("uname", GameSettings.getUserName(activity));
        params.put("access_token", GameSettings.getUserToken(activity));
        // Unix time in seconds; for example, 12,345 ms becomes "12".
        params.put("tm", "" + System.currentTimeMillis() / 1000);
        final HttpParams requestParams = new HttpParams();
        requestParams.setUrl(ServerUrls.fallbackUrl);
        requestParams.setParams(SignUtil.signParams(activity, params));
        requestParams.setShowLoading(false);
        // httpClient is created in start, so this must run only after start.
        httpClient.post2(requestParams, new TipsHttpCallback(this));
    }

    public void start(Activity activity) {
        this.activity = activity;
        httpClient = new HttpClient(activity);
        httpClient.setDebug(LogUtil.isDebug || SdkLogger.enabled);
        if (!TextUtils.isEmpty(ServerUrls.fallbackUrl)) {
            // Clearing message 0 first means repeated start calls restart the countdown instead of
            // stacking timers.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, interval);
            log("heartbeat start");
        } else {
            log("heartbeat url is empty");

        }
    }

    static void log(String msg) {
        SdkLogger.logInfo(msg);
        LogUtil.log(msg);
    }

    public void setInterval(int interval) {
        // Takes minutes: setInterval(5) stores 300,000 ms. Values above 35,791 overflow int.
        this.interval = interval * 60 * 1000;
    }

    public static void release() {
        // After release, getInstance builds a new instance with a new thread; anyone holding the
        // old instance sees a null handler.
        if (instance != null) {
            synchronized (HeartbeatManager.class) {
                if (instance.handler != null) {
                    instance.handler.removeMessages(0);
                    instance.handler = null;
                }
                if (instance.thread != null) {
                    instance.thread.getLooper().quit();
                    instance.thread = null;
                }
                instance.httpClient = null;
                instance.activity = null;
                instance=null;
            }
        }
    }

    public static void applyAuthConfig(Context context, JSONObject object) {
        if (object==null || object.optJSONObject("auth_conf")==null){
            return;
        }
        JSONObject o = object.optJSONObject("auth_conf");
        int step = o.optInt("step", 0);
        // step is in minutes, so step 10 gives a 600,000 ms interval; 0 or a missing step leaves
        // the URL and the schedule untouched.
        if (step>0){
            // A missing url keeps the current fallback URL.
            ServerUrls.fallbackUrl = o.optString("url",ServerUrls.fallbackUrl);
            getInstance().setInterval(step);
            // context must be an Activity, or the cast throws ClassCastException.
            getInstance().start(((Activity) context));
        }
    }
}
