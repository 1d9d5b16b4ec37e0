/*
 * Holds SDK settings read from a properties file and builds them in inflactBean. That method looks
 * up each key and uses a default when the value is missing or empty. It parses numeric keys as
 * int, passes the five m-prefixed values through SdkEntry.resolveValue, and copies the rest as
 * text. MsdkIniLoader calls inflactBean and falls back to a new instance when it returns null.
 * Fields are public and also have getters and setters, so values can change after loading.
 */
package com.torvato.sdk.m.model.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvato.sdk.mobile.utils.SdkEntry;

import java.util.Properties;

public class MsdkBean {
    /**
     * Every int field starts with the same default inflactBean uses for a missing key, so a new
     * instance and one built from a file lacking those keys agree on them. For example, sdk is 102
     * and gameRate is 10 in both cases.
     */
    public int debug = 0;
    public int gameFinal = 1;
    public int gameLand = 1;
    /**
     * gameName, gameId and extra1 to extra10 start as null on a new instance. inflactBean instead
     * sets them to the empty string when their keys are missing, so callers may see either.
     */
    public String gameName;
    public String extra1;
    public String extra10;
    public String extra2;
    public String extra3;
    public String extra4;
    public String extra5;
    public String extra6;
    public String extra7;
    public String extra8;
    public String extra9;
    public String gameId;
    /**
     * These five values start as the empty string, which is also what inflactBean stores for a
     * missing key, so they are null only if something assigns null.
     */
    public String mAppId = "";
    public String mAppKey = "";
    public String mPayId = "";
    public String mPayKey = "";
    public String mRefer = "";
    /**
     * A value of 1 makes MsdkIniLoader store the push-delay flag as true; any other number stores
     * false.
     */
    public int pushDelay = 1;
    public int sdk = 102;
    public int sdkId = 0;
    public int showExit = 1;
    public int showSplash = 1;
    public int gameRate = 10;

    /**
     * The properties object must not be null; Properties.getProperty returns null for a missing
     * key, and isTextEmpty treats that as empty.
     */
    public static String getValue(Properties properties, String key) {
        return properties.getProperty(key);
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so an absent key and one
     * written as key= with no value take the same default.
     */
    public static boolean isTextEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * Integer.parseInt accepts only an optional sign and decimal digits within int range. Values
     * such as 1.0, yes or 3000000000 throw NumberFormatException, which this class does not catch.
     */
    public static int string2Int(String value) {
        return Integer.parseInt(value);
    }

    /**
     * Hands the stored value and a fixed key string to SdkEntry.resolveValue and returns whatever
     * it gives back.
     */
    public static String unzip(Context context, String zipStr) {
        return SdkEntry.resolveValue(zipStr, "YOUR_DECODE_KEY");
    }

    /**
     * Returns null, after logging a warning, only when properties is null. Otherwise it returns a
     * new bean unless a numeric key fails to parse. Each key is looked up twice, once for the
     * empty check and once to read it.
     */
    public static MsdkBean inflactBean(Context context, Properties properties) {
        MsdkBean msdkBean = null;
        if (properties != null) {
            msdkBean = new MsdkBean();
            // Example: sdk absent gives 102 and sdk=7 gives 7. sdk=abc throws from string2Int
            // before any later key is read, so no bean is returned.
            msdkBean.setSdk(isTextEmpty(getValue(properties, "sdk")) ? 102 : string2Int(getValue(properties, "sdk")));
            msdkBean.setDebug(isTextEmpty(getValue(properties, "debug")) ? 0 : string2Int(getValue(properties, "debug")));
            // The file key is sdk_id with an underscore, while the field is sdkId.
            msdkBean.setSdkId(isTextEmpty(getValue(properties, "sdk_id")) ? 0 : string2Int(getValue(properties, "sdk_id")));
            msdkBean.setShowSplash(isTextEmpty(getValue(properties, "showSplash")) ? 1 : string2Int(getValue(properties, "showSplash")));
            msdkBean.setShowExit(isTextEmpty(getValue(properties, "showExit")) ? 1 : string2Int(getValue(properties, "showExit")));
            msdkBean.setPushDelay(isTextEmpty(getValue(properties, "pushDelay")) ? 1 : string2Int(getValue(properties, "pushDelay")));
            // Only these five values go through unzip; an empty or missing key stores the empty
            // string without calling it, so resolveValue never gets an empty input from here.
            msdkBean.setmAppId(isTextEmpty(getValue(properties, "mAppId")) ? "" : unzip(context, getValue(properties, "mAppId")));
            msdkBean.setmAppKey(isTextEmpty(getValue(properties, "mAppKey")) ? "" : unzip(context, getValue(properties, "mAppKey")));
            msdkBean.setmPayId(isTextEmpty(getValue(properties, "mPayId")) ? "" : unzip(context, getValue(properties, "mPayId")));
            msdkBean.setmPayKey(isTextEmpty(getValue(properties, "mPayKey")) ? "" : unzip(context, getValue(properties, "mPayKey")));
            msdkBean.setmRefer(isTextEmpty(getValue(properties, "mRefer")) ? "" : unzip(context, getValue(properties, "mRefer")));
            // gameId and gameName are stored exactly as read, with no decoding.
            msdkBean.setGameId(isTextEmpty(getValue(properties, "gameId")) ? "" : getValue(properties, "gameId"));
            msdkBean.setGameName(isTextEmpty(getValue(properties, "gameName")) ? "" : getValue(properties, "gameName"));
            // gameRate, gameLand and gameFinal parse like the other numeric keys, defaulting to
            // 10, 1 and 1.
            msdkBean.setGameRate(isTextEmpty(getValue(properties, "gameRate")) ? 10 : string2Int(getValue(properties, "gameRate")));
            msdkBean.setGameLand(isTextEmpty(getValue(properties, "gameLand")) ? 1 : string2Int(getValue(properties, "gameLand")));
            msdkBean.setGameFinal(isTextEmpty(getValue(properties, "gameFinal")) ? 1 : string2Int(getValue(properties, "gameFinal")));
            // The ten extra keys are copied as read, with missing ones becoming empty strings
            // rather than null.
            msdkBean.setExtra1(isTextEmpty(getValue(properties, "extra1")) ? "" : getValue(properties, "extra1"));
            msdkBean.setExtra2(isTextEmpty(getValue(properties, "extra2")) ? "" : getValue(properties, "extra2"));
            msdkBean.setExtra3(isTextEmpty(getValue(properties, "extra3")) ? "" : getValue(properties, "extra3"));
            msdkBean.setExtra4(isTextEmpty(getValue(properties, "extra4")) ? "" : getValue(properties, "extra4"));
            msdkBean.setExtra5(isTextEmpty(getValue(properties, "extra5")) ? "" : getValue(properties, "extra5"));
            msdkBean.setExtra6(isTextEmpty(getValue(properties, "extra6")) ? "" : getValue(properties, "extra6"));
            msdkBean.setExtra7(isTextEmpty(getValue(properties, "extra7")) ? "" : getValue(properties, "extra7"));
            msdkBean.setExtra8(isTextEmpty(getValue(properties, "extra8")) ? "" : getValue(properties, "extra8"));
            msdkBean.setExtra9(isTextEmpty(getValue(properties, "extra9")) ? "" : getValue(properties, "extra9"));
            msdkBean.setExtra10(isTextEmpty(getValue(properties, "extra10")) ? "" : getValue(properties, "extra10"));
        } else {
            // This warning appears when properties is null, and the method then returns null.
            Log.w("gamesdk_m", "msdkbean is null");
        }
        return msdkBean;
    }

    /**
     * Returns the raw int; unlike showSplash there is no boolean accessor, so callers compare the
     * number themselves.
     */
    public int getShowExit() {
        return this.showExit;
    }

    public void setShowExit(int showExit) {
        this.showExit = showExit;
    }

    /**
     * True only when showSplash is exactly 1; 0, 2 or any other value count as not showing.
     */
    public boolean isShowSplash() {
        return this.showSplash == 1;
    }

    public int getShowSplash() {
        return this.showSplash;
    }

    public void setShowSplash(int showSplash) {
        this.showSplash = showSplash;
    }

    public int getSdkId() {
        return this.sdkId;
    }

    public void setSdkId(int sdkId) {
        this.sdkId = sdkId;
    }

    public String getmAppId() {
        return this.mAppId;
    }

    public void setmAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public String getmAppKey() {
        return this.mAppKey;
    }

    public void setmAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public String getmPayId() {
        return this.mPayId;
    }

    public void setmPayId(String mPayId) {
        this.mPayId = mPayId;
    }

    public String getmPayKey() {
        return this.mPayKey;
    }

    public void setmPayKey(String mPayKey) {
        this.mPayKey = mPayKey;
    }

    public String getGameId() {
        return this.gameId;
    }

    public void setGameId(String gameID) {
        this.gameId = gameID;
    }

    public int getDebug() {
        return this.debug;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public int getSdk() {
        return this.sdk;
    }

    public void setSdk(int sdk) {
        this.sdk = sdk;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getGameRate() {
        return this.gameRate;
    }

    public void setGameRate(int gameRate) {
        this.gameRate = gameRate;
    }

    public int getGameLand() {
        return this.gameLand;
    }

    public void setGameLand(int gameLand) {
        this.gameLand = gameLand;
    }

    public int getGameFinal() {
        return this.gameFinal;
    }

    public void setGameFinal(int gameFinal) {
        this.gameFinal = gameFinal;
    }

    public int getPushDelay() {
        return this.pushDelay;
    }

    public void setPushDelay(int pushDelay) {
        this.pushDelay = pushDelay;
    }

    public String getmRefer() {
        return this.mRefer;
    }

    public void setmRefer(String mRefer) {
        this.mRefer = mRefer;
    }

    public String getExtra1() {
        return this.extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return this.extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return this.extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return this.extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public String getExtra5() {
        return this.extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

    public String getExtra6() {
        return this.extra6;
    }

    public void setExtra6(String extra6) {
        this.extra6 = extra6;
    }

    public String getExtra7() {
        return this.extra7;
    }

    public void setExtra7(String extra7) {
        this.extra7 = extra7;
    }

    public String getExtra8() {
        return this.extra8;
    }

    public void setExtra8(String extra8) {
        this.extra8 = extra8;
    }

    public String getExtra9() {
        return this.extra9;
    }

    public void setExtra9(String extra9) {
        this.extra9 = extra9;
    }

    public String getExtra10() {
        return this.extra10;
    }

    public void setExtra10(String extra10) {
        this.extra10 = extra10;
    }

    /**
     * Lists every field except debug.
     */
    @Override
    public String toString() {
        return "MacBean [sdk=" + this.sdk + ", sdkId=" + this.sdkId + ", showSplash=" + this.showSplash + ", showExit=" + this.showExit + ", pushDelay=" + this.pushDelay + ", mAppId=" + this.mAppId + ", mAppKey=" + this.mAppKey + ", mPayId=" + this.mPayId + ", mPayKey=" + this.mPayKey + ", mRefer=" + this.mRefer + ", gameId=" + this.gameId + ", gameName=" + this.gameName + ", gameRate=" + this.gameRate + ", gameLand=" + this.gameLand + ", gameFinal=" + this.gameFinal + ", extra1=" + this.extra1 + ", extra2=" + this.extra2 + ", extra3=" + this.extra3 + ", extra4=" + this.extra4 + ", extra5=" + this.extra5 + ", extra6=" + this.extra6 + ", extra7=" + this.extra7 + ", extra8=" + this.extra8 + ", extra9=" + this.extra9 + ", extra10=" + this.extra10 + "]";
    }
}
