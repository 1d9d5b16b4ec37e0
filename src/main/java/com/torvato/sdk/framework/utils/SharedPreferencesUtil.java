/*
 * Wraps typed get and set calls on a private SharedPreferences file chosen by name, opening it on
 * each call.
 */
package com.torvato.sdk.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取工具，spName为存储文件名
 */
public class SharedPreferencesUtil {

	private static SharedPreferences getSp(Context context, String spName) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	public static void setString(Context context, String spName, String key, String value) {
		// apply updates memory at once and writes to disk in the background, so an immediate get
		// sees the new value but a crash right afterwards may lose it.
		getSp(context, spName).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String spName, String key, String defValue) {
		return getSp(context, spName).getString(key, defValue);
	}

	public static void setBoolean(Context context, String spName, String key, boolean value) {
		getSp(context, spName).edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean(Context context, String spName, String key, boolean defValue) {
		return getSp(context, spName).getBoolean(key, defValue);
	}

	public static void setInt(Context context, String spName, String key, int value) {
		getSp(context, spName).edit().putInt(key, value).apply();
	}

	public static int getInt(Context context, String spName, String key, int defValue) {
		// Reading a key that was stored under another type throws ClassCastException.
		return getSp(context, spName).getInt(key, defValue);
	}

	public static void setLong(Context context, String spName, String key, long value) {
		getSp(context, spName).edit().putLong(key, value).apply();
	}

	public static long getLong(Context context, String spName, String key, long defValue) {
		return getSp(context, spName).getLong(key, defValue);
	}
}
