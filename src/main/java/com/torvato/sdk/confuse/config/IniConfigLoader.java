/*
 * Reads the torvatoGame.ini properties through CommonUtil and copies its values into persistent
 * settings. The game ids, the SDK version and the float position go to GameSettings, while the SDK
 * id and the float switch go to SdkSettings. Required keys that are empty only raise a toast, and
 * optional keys fall back to defaults before anything is saved.
 */
package com.torvato.sdk.confuse.config;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ToastUtil;

import java.util.Properties;

public class IniConfigLoader {

    public static String iniFileName = "torvatoGame.ini";

    public IniConfigLoader() {
    }

    public static void loadConfig(Context context) {
        Properties props = CommonUtil.readPropertites(context, iniFileName);
        // If the file can't be read and props is null, nothing is stored and no message is shown.
        if (props != null) {
            String gid = props.getProperty("gid");
            String pid = props.getProperty("pid");
            String mid = props.getProperty("mid");
            String pmid = props.getProperty("p_mid");
            String sdkVersion = props.getProperty("sdkversion");
            String floatPosition = props.getProperty("sdk_float_position");
            String sdkId = props.getProperty("sdk_id");
            String floatSwitch = props.getProperty("sdk_float_switch");

            // A missing required key only shows a toast. Loading carries on, and the empty or null
            // value is still stored below.
            if (TextUtils.isEmpty(gid)) {
                ToastUtil.showToast(context, "check assets/torvatoGame.ini，gid is null!");
            }
            if (TextUtils.isEmpty(pid)) {
                ToastUtil.showToast(context, "check assets/torvatoGame.ini，pid is null!");
            }
            if (TextUtils.isEmpty(mid)) {
                ToastUtil.showToast(context, "check assets/torvatoGame.ini，mid is null!");
            }
            if (TextUtils.isEmpty(pmid)) {
                ToastUtil.showToast(context, "check assets/torvatoGame.ini，p_mid is null!");
            }
            if (TextUtils.isEmpty(sdkVersion)) {
                ToastUtil.showToast(context, "check assets/torvatoGame.ini，sdkversion is null!");
            }

            // Optional keys take defaults when absent or empty: float position "2", SDK id "0" and
            // float switch "1".
            if (TextUtils.isEmpty(floatPosition)) {
                floatPosition = "2";
            }

            if (TextUtils.isEmpty(sdkId)) {
                sdkId = "0";
            }

            if (TextUtils.isEmpty(floatSwitch)) {
                floatSwitch = "1";
            }
            GameSettings.setGameId(context, gid);
            GameSettings.setGamePid(context, pid);
            GameSettings.setGameMid(context, mid);
            GameSettings.setGamePMid(context, pmid);
            GameSettings.setSdkVersion(context, sdkVersion);
            // Integer.parseInt throws NumberFormatException if sdk_float_position is present but
            // not an integer, for example "left". Saving then stops before the SDK id and float
            // switch are written.
            GameSettings.setSdkFloatPosition(context, Integer.parseInt(floatPosition));
            SdkSettings.setSdkId(context, sdkId);
            SdkSettings.setFloatSwitch(context, floatSwitch);
        }
    }

}
