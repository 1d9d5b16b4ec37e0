/*
 * Thin typed front over SharedPreferencesUtil that fixes the preference file name, so subclasses
 * such as GameSettings pass only a key, a value and a default. Each setter and getter forwards the
 * same key to the matching typed util call.
 */
package com.torvato.sdk.framework.model.preferences;

import android.content.Context;

import com.torvato.sdk.framework.utils.SharedPreferencesUtil;

/**
 * <b>文件功能：</b><br>
 * 这里存放Android平台SharedPreferences的存取接口
 */
public class PreferenceStore
{
	/**
	 * Single file name for every value; changing it leaves all values stored under the old name
	 * unreachable through these methods.
	 */
	public static final String SPNAME = "torvato_pref";

	public static void setStringData(Context context, String key, String value) {
		SharedPreferencesUtil.setString(context, SPNAME, key, value);
	}

	public static String getStringData(Context context, String key, String defValue) {
		return SharedPreferencesUtil.getString(context, SPNAME, key, defValue);
	}

	public static void setBooleanData(Context context, String key, boolean value) {
		SharedPreferencesUtil.setBoolean(context, SPNAME, key, value) ;
	}

	public static boolean getBooleanData(Context context, String key, boolean defValue) {
		return SharedPreferencesUtil.getBoolean(context, SPNAME, key, defValue);
	}

	public static void setIntData(Context context, String key, int value) {
		SharedPreferencesUtil.setInt(context, SPNAME, key, value);
	}

	public static int getIntData(Context context, String key, int defValue) {
		return SharedPreferencesUtil.getInt(context, SPNAME, key, defValue);
	}

	public static long getLongData(Context context, String key, long defaultVal) {
		// Long accessors follow the same pattern.
		return SharedPreferencesUtil.getLong(context, SPNAME, key, defaultVal);
	}

	public static void setLongData(Context context, String key, long value) {
		SharedPreferencesUtil.setLong(context, SPNAME, key, value);
	}
}
