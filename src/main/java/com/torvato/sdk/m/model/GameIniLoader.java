/*
 * Reads torvatoGame.ini through CommonUtil.readPropertites, checks the required keys, stores them
 * with GameSettings and returns them in an MAppBean. A failed check only shows a toast and does
 * not stop loading, so missing or mismatched values are still written to GameSettings and to the
 * bean.
 */
package com.torvato.sdk.m.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.model.bean.MAppBean;

import java.util.Properties;

public class GameIniLoader {
    public static String gameIniFileName = "torvatoGame.ini";

    /**
     * Returns null only when readPropertites gives null; otherwise it returns a bean even if a
     * check failed. The checks form one else-if chain, so at most one toast appears, for the first
     * failing key in the order gid, pid, mid, p_mid, sdkversion.
     */
    public static MAppBean loadGameConfig(Context context) {
        MAppBean config = new MAppBean();
        Properties props = CommonUtil.readPropertites(context, gameIniFileName);
        if (props != null) {
            String gid = props.getProperty("gid");
            String pid = props.getProperty("pid");
            String mid = props.getProperty("mid");
            String p_mid = props.getProperty("p_mid");
            String ver = props.getProperty("sdkversion");
            String debug = props.getProperty("sdk_debug");
            if (TextUtils.isEmpty(gid)) {
                showToast(context, "please cheak assets/torvatoGame.ini，gid is null!");
            } else if (TextUtils.isEmpty(pid)) {
                showToast(context, "please cheak assets/torvatoGame.ini，pid  is null!");
            } else if (TextUtils.isEmpty(mid)) {
                showToast(context, "please cheak assets/torvatoGame.ini，mid  is null!");
            } else if (TextUtils.isEmpty(p_mid)) {
                showToast(context, "please cheak assets/torvatoGame.ini，p_mid  is null!");
            } else if (TextUtils.isEmpty(ver)) {
                showToast(context, "please cheak assets/torvatoGame.ini，sdkversion is null!");
            } else if (!"2.0.0".equals(ver)) {
                showToast(context, "please cheak assets/torvatoGame.ini，sdkversion is old!");
            } else if (TextUtils.isEmpty(debug)) {
                debug = "0";
            }
            GameSettings.setGameId(context, gid);
            GameSettings.setGamePid(context, pid);
            GameSettings.setGameMid(context, mid);
            GameSettings.setGamePMid(context, p_mid);
            GameSettings.setSdkVersion(context, ver);
            config.setGid(gid);
            config.setPid(pid);
            config.setMid(mid);
            config.setSdkVer(ver);
            // Only the exact text 1 turns debug on; true, yes or 2 leave it false.
            if ("1".equals(debug)) {
                config.setDebug(true);
            } else {
                config.setDebug(false);
            }
            return config;
        }
        return null;
    }

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
