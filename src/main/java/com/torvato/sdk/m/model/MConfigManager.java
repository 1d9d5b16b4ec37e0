/*
 * Static accessors for SDK flags and values kept in PreferenceStore, each getter paired with a
 * setter on the same key. The new-login, new-login-after-channel and new-pay setters also write
 * GameSettings.setSdkSpecial, so that one shared flag holds whichever of the three was set last.
 * MsdkIniLoader writes the push-delay flag here on every load.
 */
package com.torvato.sdk.m.model;

import android.content.Context;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.model.preferences.PreferenceStore;

public class MConfigManager extends GameSettings {
    public static final String SDK_IS_NEW_LOGIN = "isnewlogin";
    public static final String SDK_IS_NEW_LOGIN_AFTER_CCHLOGIN = "isnewlogin_after_cchlogin";
    public static final String SDK_IS_NEW_PAY = "isnewpay";
    public static final String SDK_PUSH_DELAY_STATE = "push_delay_state";
    public static final String SDK_PUSH_DELAY_TIME = "push_delay_time";

    /**
     * The role name itself is the preference key, so two roles with the same name share one stored
     * time; returns the empty string when nothing is stored.
     */
    public static String getRoleCreateTimeByName(Context activity, String roleName) {
        return PreferenceStore.getStringData(activity, roleName, "");
    }

    public static void setRoleCreateTimeByName(Context activity, String roleName, String time) {
        PreferenceStore.setStringData(activity, roleName, time);
    }

    /**
     * Boolean lookup under a key the caller picks, false when unset.
     */
    public static boolean getUpdateStartState(Context activity, String key) {
        return PreferenceStore.getBooleanData(activity, key, false);
    }

    public static void setUpdateStartState(Context activity, String key, boolean permission) {
        PreferenceStore.setBooleanData(activity, key, permission);
    }

    public static boolean getIsNewPay(Context activity) {
        return PreferenceStore.getBooleanData(activity, SDK_IS_NEW_PAY, false);
    }

    /**
     * Writes setSdkSpecial before its own key, while the two login setters write it after, and
     * either way the shared flag ends up with this call's value. Example: setIsNewLogin(true) then
     * setIsNewPay(false) leaves the shared flag false while isnewlogin stays true.
     */
    public static void setIsNewPay(Context activity, boolean newPay) {
        GameSettings.setSdkSpecial(activity, newPay);
        PreferenceStore.setBooleanData(activity, SDK_IS_NEW_PAY, newPay);
    }

    /**
     * Unlike the other flags here, push delay reads as true when nothing has been stored yet.
     */
    public static boolean getIsPushDelay(Context activity) {
        return PreferenceStore.getBooleanData(activity, SDK_PUSH_DELAY_STATE, true);
    }

    public static void setIsPushDelay(Context activity, boolean delay) {
        PreferenceStore.setBooleanData(activity, SDK_PUSH_DELAY_STATE, delay);
    }

    /**
     * Returns 21600000L when no time has been stored.
     */
    public static long getPushDelayTime(Context activity) {
        return PreferenceStore.getLongData(activity, SDK_PUSH_DELAY_TIME, 21600000L);
    }

    public static void setPushDelayTime(Context activity, long time) {
        PreferenceStore.setLongData(activity, SDK_PUSH_DELAY_TIME, time);
    }

    public static boolean getIsNewLogin(Context activity) {
        return PreferenceStore.getBooleanData(activity, SDK_IS_NEW_LOGIN, false);
    }

    public static void setIsNewLogin(Context activity, boolean newLogin) {
        PreferenceStore.setBooleanData(activity, SDK_IS_NEW_LOGIN, newLogin);
        GameSettings.setSdkSpecial(activity, newLogin);
    }

    public static boolean getIsNewLoginAfterChannel(Context activity) {
        return PreferenceStore.getBooleanData(activity, SDK_IS_NEW_LOGIN_AFTER_CCHLOGIN, false);
    }

    public static void setIsNewLoginAfterChannel(Context activity, boolean newLogin) {
        PreferenceStore.setBooleanData(activity, SDK_IS_NEW_LOGIN_AFTER_CCHLOGIN, newLogin);
        GameSettings.setSdkSpecial(activity, newLogin);
    }
}
