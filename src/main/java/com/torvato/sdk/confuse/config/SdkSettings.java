/*
 * Static accessors that keep SDK and player-state flags, numbers and strings under fixed keys
 * through PreferenceStore. Each getter supplies its own default for a key that was never written.
 * Because the class extends GameSettings, callers can reach the inherited static accessors through
 * this class name too. A setter and a getter that share one key constant read and write the same
 * stored value, so renaming a key string loses what earlier runs stored under it.
 */
package com.torvato.sdk.confuse.config;

import android.content.Context;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.model.preferences.PreferenceStore;

public class SdkSettings extends GameSettings{
    /**缓存游戏数据*/
    private static final String KEY_DATA_EXITGAME   = "data_exitgame";
    private static final String KEY_SCROLL_MESSAGE_URL = "scroll_message_url";
    private static final String KEY_SCROLL_MESSAGE_TEXT = "scroll_message_text";
    private static final String KEY_SKIN_LOGIN_BG_URL = "skin_login_bg_url";
    private static final String KEY_SKIN_LOGIN_BG_STARTTIME = "skin_login_bg_starttime";
    private static final String KEY_SKIN_LOGIN_LOGO_URL = "skin_login_logo_url";
    private static final String KEY_SKIN_LOGIN_LOGO_DISPLAY = "skin_login_logo_display";

    private static final String KEY_SELF_LOGIN = "sdk_self_login";
    /**
     * Same text as the ini property name that IniConfigLoader reads; the value is copied here by
     * IniConfigLoader.
     */
    private static final String KEY_FLOAT_SWITCH = "sdk_float_switch";
    private static final String KEY_SDK_ID = "sdk_id";


    /**
     * Keys for the real-name and minor-protection settings below. The notice times are stored as
     * int values, not strings.
     */
    private static final String KEY_USER_NO_ADULT_PAY_MAX = "sdk_user_noAdultPayMax";
    private static final String KEY_USER_IS_ADULT_NOTICE_TIME = "sdk_user_isAdultNoticeTime";
    private static final String KEY_USER_IS_AUTH_NOTICE_TIME = "sdk_user_isAuthNoticeTime";
    private static final String KEY_USER_IS_AUTH_NOTICE = "sdk_user_isAuthNotice";
    private static final String KEY_USER_IS_ADULT_NOTICE = "sdk_user_isAdultNotice";
    private static final String KEY_USER_NO_AUTH_CLOSE = "sdk_user_noAuthClose";
    private static final String KEY_USER_NO_ADULT_CLOSE= "sdk_user_noAdultClose";

    private static final String KEY_USER_IS_LOGIN_AUTH= "sdk_user_isLoginAuth";
    private static final String KEY_USER_IS_PAY_AUTH= "sdk_user_isPayAuth";

    private static final String KEY_USER_IS_PAY_NOTICE= "sdk_user_isPayNotice";

    /**未登录做访客判定*/
    private static final String KEY_VISITOR = "sdk_boolean_visitor";

    //是否自废
    public static boolean isUnsupported(Context context) {
        // Returns false whatever is stored; the context is not read.
        return false;
    }

    //自研登录
    public static boolean isSelfLogin(Context context) {
        // Defaults to false when the key was never written.
        return PreferenceStore.getBooleanData(context, KEY_SELF_LOGIN, false);
    }
    public static void setSelfLogin(Context context, boolean value) {
        PreferenceStore.setBooleanData(context, KEY_SELF_LOGIN, value);
    }

    /**是否需要实名弱提示*/
    public static void setAuthNotice(Context context, boolean value) {
        PreferenceStore.setBooleanData(context, KEY_USER_IS_AUTH_NOTICE, value);
    }

    /**是否需要防沉迷弱提示*/
    public static void setAdultNotice(Context context, boolean value) {
        PreferenceStore.setBooleanData(context, KEY_USER_IS_ADULT_NOTICE, value);
    }

    /**未成年人支付上限*/
    public static int getNoAdultPayMax(Context context) {
        // Defaults to 0 when unset.
        return PreferenceStore.getIntData(context, KEY_USER_NO_ADULT_PAY_MAX, 0);
    }
    public static void setNoAdultPayMax(Context context, int value) {
        PreferenceStore.setIntData(context, KEY_USER_NO_ADULT_PAY_MAX, value);
    }

    /**弱提示下一次提示时间*/
    public static void setAdultNoticeTime(Context context, int value) {
        PreferenceStore.setIntData(context, KEY_USER_IS_ADULT_NOTICE_TIME, value);
    }
    public static void setAuthNoticeTime(Context context, int value) {
        PreferenceStore.setIntData(context, KEY_USER_IS_AUTH_NOTICE_TIME, value);
    }

    /**是否关闭防沉迷*/
    public static boolean isNoAdultClose(Context context) {
        // Defaults to true, unlike most boolean flags here, so a key that was never written reads
        // as true.
        return PreferenceStore.getBooleanData(context, KEY_USER_NO_ADULT_CLOSE, true);
    }
    public static void setNoAdultClose(Context context, boolean value) {
        PreferenceStore.setBooleanData(context, KEY_USER_NO_ADULT_CLOSE, value);
    }

    /**登录是否实名认证*/
    public static boolean isNoAuthClose(Context context) {
        // Also defaults to true when unset; setNoAuthClose writes this same key.
        return PreferenceStore.getBooleanData(context, KEY_USER_NO_AUTH_CLOSE, true);
    }

    /**缓存退出游戏数据*/
    public static void setExitGameData(Context context, String value){
        PreferenceStore.setStringData(context, KEY_DATA_EXITGAME, value);
    }
    public static String getExitGameData(Context context){
        // Returns an empty string, not null, when nothing has been cached.
        return PreferenceStore.getStringData(context, KEY_DATA_EXITGAME, "");
    }

    /**设置登录是否实名认证*/
    public static void setNoAuthClose(Context context, boolean value) {
        PreferenceStore.setBooleanData(context, KEY_USER_NO_AUTH_CLOSE, value);
    }
    /**游戏是否直接调用登录认证*/
    public static boolean isLoginAuth(Context context){
        return PreferenceStore.getBooleanData(context, KEY_USER_IS_LOGIN_AUTH, false);
    }
    public static void setLoginAuth(Context context, boolean value) {
        PreferenceStore.setBooleanData(context, KEY_USER_IS_LOGIN_AUTH, value);
    }

    /**游戏是否直接调用支付认证*/
    public static boolean isPayAuth(Context context){
        return PreferenceStore.getBooleanData(context, KEY_USER_IS_PAY_AUTH, false);
    }
    public static void setPayAuth(Context context, boolean value) {
        PreferenceStore.setBooleanData(context, KEY_USER_IS_PAY_AUTH, value);
    }

    /**游戏是否有支付提示*/
    public static boolean isPayNotice(Context context){
        return PreferenceStore.getBooleanData(context, KEY_USER_IS_PAY_NOTICE, false);
    }
    public static void setPayNotice(Context context, boolean value) {
        PreferenceStore.setBooleanData(context, KEY_USER_IS_PAY_NOTICE, value);
    }

    /**皮肤换肤*/
    public static String getSkinLoginBgUrl(Context context) {
        // Returns an empty string when unset, so callers can test it with TextUtils.isEmpty.
        return PreferenceStore.getStringData(context, KEY_SKIN_LOGIN_BG_URL, "");
    }

    /**皮肤换肤*/
    public static String getSkinLoginBgStartTime(Context context) {
        // The start time is kept as a string, not a number, and is empty when unset.
        return PreferenceStore.getStringData(context, KEY_SKIN_LOGIN_BG_STARTTIME, "");
    }

    /**皮肤换肤*/
    public static String getSkinLoginLogoUrl(Context context) {
        return PreferenceStore.getStringData(context, KEY_SKIN_LOGIN_LOGO_URL, "");
    }

    /**皮肤换肤*/
    public static boolean isSkinLoginLogoDisplay(Context context) {
        // Defaults to true, so the logo displays unless false has been stored.
        return PreferenceStore.getBooleanData(context, KEY_SKIN_LOGIN_LOGO_DISPLAY, true);
    }

    /**设置是否为访客状态*/
    public static void setVisitorFlag(Context context, boolean value){
        PreferenceStore.setBooleanData(context, KEY_VISITOR, value);
    }
    /**是否为访客状态*/
    public static boolean isVisitor(Context context){
        // Defaults to false, so a device with no stored flag is not treated as a visitor.
        return PreferenceStore.getBooleanData(context, KEY_VISITOR, false);
    }


    /**跑马灯地址*/
    public static void setScrollMessageUrl(Context context, String url) {
        PreferenceStore.setStringData(context, KEY_SCROLL_MESSAGE_URL, url);
    }
    public static String getScrollMessageUrl(Context context) {
        return PreferenceStore.getStringData(context, KEY_SCROLL_MESSAGE_URL, "");
    }

    /**悬浮按钮开关*/
    public static String getFloatSwitch(Context context) {
        // The default here is "0", but IniConfigLoader stores "1" when the ini leaves
        // sdk_float_switch empty. What is read therefore depends on whether loadConfig has run.
        return PreferenceStore.getStringData(context, KEY_FLOAT_SWITCH, "0");
    }
    public static void setFloatSwitch(Context context, String value) {
        PreferenceStore.setStringData(context, KEY_FLOAT_SWITCH, value);
    }

    /**SDK标识*/
    public static void setSdkId(Context context, String advert) {
        // The advert parameter is the value stored as the SDK id.
        PreferenceStore.setStringData(context, KEY_SDK_ID, advert);
    }
    public static String getSdkId(Context context) {
        // Defaults to "0", the same fallback that IniConfigLoader writes, so an unset id and a
        // defaulted one read alike.
        return PreferenceStore.getStringData(context, KEY_SDK_ID, "0");
    }

    /**跑马灯文字*/
    public static void setScrollMessageText(Context context, String advert) {
        PreferenceStore.setStringData(context, KEY_SCROLL_MESSAGE_TEXT, advert);
    }
    public static String getScrollMessageText(Context context) {
        return PreferenceStore.getStringData(context, KEY_SCROLL_MESSAGE_TEXT, "");
    }
}
