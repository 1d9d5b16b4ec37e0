/*
 * Writes to the Android log only while isDebug is on: log, d and debug go out at debug level, and
 * info and error at their own levels. setupWindow styles a dialog window.
 */
package com.torvato.sdk.framework.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * <b>文件功能：</b><br>
 * SDK日志，torvatoGame.ini 的 sdk_id=1 时打开
 */
public class LogUtil {

	/**
	 * Default tag for every call except d(tag, msg) and log(tag, msg).
	 */
	private static final String TAG = "torvato";

	/** 日志开关 */
	public static boolean isDebug = false;

	public static void setEnabled(boolean enabled) {
		isDebug = enabled;
	}

	public static void log(String msg) {
		d(TAG, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			// Concatenating with "" turns a null message into the text null before it reaches Log.
			Log.d(tag, "" + msg);
		}
	}

	public static void debug(String msg) {
		d(TAG, msg);
	}

	public static void info(String msg) {
		if (isDebug) {
			Log.i(TAG, "" + msg);
		}
	}

	public static void error(String msg) {
		if (isDebug) {
			Log.e(TAG, "" + msg);
		}
	}

	/**
	 * 网页弹框铺满屏幕、背景透明
	 */
	public static void setupWindow(Window window) {
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
