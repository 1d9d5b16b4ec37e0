package com.torvato.sdk.m.model;

import android.content.Context;

import com.torvato.sdk.confuse.config.GameInfo;
import com.torvato.sdk.confuse.config.SettingsStore;

public class MConfigManager extends GameInfo {
    public static final String SDK_IS_NEW_LOGIN = "isnewlogin";
    public static final String SDK_IS_NEW_LOGIN_AFTER_CCHLOGIN = "isnewlogin_after_cchlogin";
    public static final String SDK_IS_NEW_PAY = "isnewpay";
    public static final String SDK_PUSH_DELAY_STATE = "push_delay_state";
    public static final String SDK_PUSH_DELAY_TIME = "push_delay_time";

    public static String getRoleCreateTimeByName(Context activity, String roleName) {
        return SettingsStore.getStringData(activity, roleName, "");
    }

    public static void setRoleCreateTimeByName(Context activity, String roleName, String time) {
        SettingsStore.setStringData(activity, roleName, time);
    }

    public static boolean getUpdateStartState(Context activity, String key) {
        return SettingsStore.getBooleanData(activity, key, false);
    }

    public static void setUpdateStartState(Context activity, String key, boolean permission) {
        SettingsStore.setBooleanData(activity, key, permission);
    }

    public static boolean getIsNewPay(Context activity) {
        return SettingsStore.getBooleanData(activity, SDK_IS_NEW_PAY, false);
    }

    public static void setIsNewPay(Context activity, boolean newPay) {
        GameInfo.isSdkSpecial(activity, newPay);
        SettingsStore.setBooleanData(activity, SDK_IS_NEW_PAY, newPay);
    }

    public static boolean getIsPushDelay(Context activity) {
        return SettingsStore.getBooleanData(activity, SDK_PUSH_DELAY_STATE, true);
    }

    public static void setIsPushDelay(Context activity, boolean delay) {
        SettingsStore.setBooleanData(activity, SDK_PUSH_DELAY_STATE, delay);
    }

    public static long getPushDelayTime(Context activity) {
        return SettingsStore.getLongData(activity, SDK_PUSH_DELAY_TIME, 21600000L);
    }

    public static void setPushDelayTime(Context activity, long time) {
        SettingsStore.setLongData(activity, SDK_PUSH_DELAY_TIME, time);
    }

    public static boolean getIsNewLogin(Context activity) {
        return SettingsStore.getBooleanData(activity, SDK_IS_NEW_LOGIN, false);
    }

    public static void setIsNewLogin(Context activity, boolean newLogin) {
        SettingsStore.setBooleanData(activity, SDK_IS_NEW_LOGIN, newLogin);
        GameInfo.isSdkSpecial(activity, newLogin);
    }

    public static boolean getIsNewLoginAfterChannel(Context activity) {
        return SettingsStore.getBooleanData(activity, SDK_IS_NEW_LOGIN_AFTER_CCHLOGIN, false);
    }

    public static void setIsNewLoginAfterChannel(Context activity, boolean newLogin) {
        SettingsStore.setBooleanData(activity, SDK_IS_NEW_LOGIN_AFTER_CCHLOGIN, newLogin);
        GameInfo.isSdkSpecial(activity, newLogin);
    }
}
