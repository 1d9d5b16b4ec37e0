/*
 * Reads fields from a JSONObject with defaults for a null object or a missing key, and separately
 * saves a view's rendering to the media store.
 */
package com.torvato.sdk.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>文件功能：</b><br>
 * JSON取值：没有的字段返回 ""、0、false 或 null
 */
public class JsonUtil {

	public static String getString(JSONObject json, String key) throws JSONException {
		return json != null && json.has(key) ? json.getString(key) : "";
	}

	public static int getInt(JSONObject json, String key) throws JSONException {
		// A present value that can't be coerced still throws JSONException; only a missing key
		// falls back to the default.
		return json != null && json.has(key) ? json.getInt(key) : 0;
	}

	public static boolean getBoolean(JSONObject json, String key) throws JSONException {
		return json != null && json.has(key) && json.getBoolean(key);
	}

	public static JSONObject getJSONObject(JSONObject json, String key) throws JSONException {
		return json != null && json.has(key) ? json.getJSONObject(key) : null;
	}

	/**
	 * 把界面截图保存到相册（注册时保存帐号密码）
	 */
	public static void saveView(Context context, View view, String fileName) {
		try {
			// The view must already be laid out; a zero width or height makes createBitmap throw,
			// and that error is caught and logged.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, fileName);
		} catch (Exception e) {
			LogUtil.error("保存截图失败：" + e.getMessage());
		}
	}
}
