/*
 * Collects static helpers used across the SDK: resource lookup by name, screen metrics, device
 * identifiers, network state, package queries, asset and network images, random strings, map
 * helpers and MD5. The identifier methods use GameSettings as a cache. Each reads the saved value
 * first and computes and saves a new one only when that value is empty, so later calls return the
 * first result. getPhoneIMEI falls back to getMobileDevId and needs hasPhoneStatePermission to be
 * set beforehand.
 */
package com.torvato.sdk.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvato.sdk.framework.model.preferences.GameSettings;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

/**
 * <b>文件功能：</b><br>
 * SDK通用工具：资源查找、设备信息、网络状态、配置文件读取等
 */
public class CommonUtil {

	/** 是否已获得 READ_PHONE_STATE 权限（权限申请结果里设置） */
	public static boolean hasPhoneStatePermission = false;

	/**
	 * 读取 assets 下的 ini/properties 配置文件，读取失败返回 null
	 */
	public static Properties readPropertites(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			Properties properties = new Properties();
			// Reading through a UTF-8 reader keeps non-Latin values intact; Properties.load on a
			// raw stream would decode them as ISO-8859-1.
			properties.load(new InputStreamReader(in, "UTF-8"));
			in.close();
			return properties;
		} catch (Exception e) {
			LogUtil.error("读取配置文件失败：" + fileName);
			return null;
		}
	}

	/**
	 * 按名字和类型（layout、id、drawable、string、style、color...）查找资源ID
	 */
	public static int getResourcesID(String name, String type, Context context) {
		// getIdentifier returns 0 when no resource matches, so the getString and getColor wrappers
		// below then throw Resources.NotFoundException.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static String getStringByName(String name, Context context) {
		return context.getResources().getString(getResourcesID(name, "string", context));
	}

	public static int getColorByName(String name, Context context) {
		return context.getResources().getColor(getResourcesID(name, "color", context));
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getWpixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHpixels(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isScreenLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isScreenOriatationPortrait(Context context) {
		// Both orientation checks return false when the configuration reports an undefined
		// orientation.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static void hideSystemKeyBoard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 设备唯一标识：首次取 ANDROID_ID（取不到则随机生成），之后用保存的值
	 */
	public static String getMobileDevId(Context context) {
		String devId = GameSettings.getMobileDevid(context);
		if (TextUtils.isEmpty(devId)) {
			devId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(devId)) {
				// A UUID without dashes, 32 hex characters, is saved so the same value is reused
				// on later calls.
				devId = UUID.randomUUID().toString().replace("-", "");
			}
			GameSettings.setMobileDevid(context, devId);
		}
		return devId;
	}

	/**
	 * 设备IMEI：有电话权限时读取，读不到则用设备唯一标识
	 */
	public static String getPhoneIMEI(Context context) {
		String imei = GameSettings.getMobileIMEI(context);
		if (TextUtils.isEmpty(imei)) {
			// The permission must be known before the first call: whatever value is saved,
			// including the fallback device id, is returned from then on without asking the
			// telephony service again.
			if (hasPhoneStatePermission) {
				try {
					TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					imei = tm.getDeviceId();
				} catch (Exception e) {
					LogUtil.debug("获取IMEI失败：" + e.getMessage());
				}
			}
			if (TextUtils.isEmpty(imei)) {
				imei = getMobileDevId(context);
			}
			GameSettings.setMobileIMEI(context, imei);
		}
		return imei;
	}

	public static String getMacAddress(Context context) {
		String mac = GameSettings.getMobileMac(context);
		if (TextUtils.isEmpty(mac)) {
			// An empty result is saved too, but the isEmpty check lets the next call retry the
			// lookup.
			mac = "";
			try {
				for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
					byte[] address = ni.getHardwareAddress();
					// Only the interface named wlan0 that has a hardware address counts; its bytes
					// become uppercase two-digit hex joined by colons, such as 0A:1B.
					if ("wlan0".equalsIgnoreCase(ni.getName()) && address != null) {
						StringBuilder sb = new StringBuilder();
						for (byte b : address) {
							sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
						}
						mac = sb.toString();
					}
				}
			} catch (Exception e) {
				LogUtil.debug("获取MAC失败：" + e.getMessage());
			}
			GameSettings.setMobileMac(context, mac);
		}
		return mac;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static boolean isNetConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 网络类型名：WIFI、MOBILE...，无网络返回 none
	 */
	public static String getNetWorkTypeName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns none when there is no active network or it is not connected, and otherwise the
		// system type name.
		return info == null || !info.isConnected() ? "none" : info.getTypeName();
	}

	public static AppInfo getAppInfo(Context context) {
		// If the lookup fails, the returned AppInfo keeps an empty version name and a version code
		// of 0.
		AppInfo appInfo = new AppInfo();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appInfo.versionName = info.versionName;
			appInfo.versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo;
	}

	public static Drawable getAppIcon(Context context) {
		return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
	}

	public static boolean checkPackInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 用浏览器打开地址（网页里的下载链接）
	 */
	public static void toUri(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets this start from a non-Activity context such as the application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			LogUtil.error("读取图片失败：" + fileName);
			return null;
		}
	}

	/**
	 * 在工作线程下载图片，成功发 what=1（obj 为 Bitmap），失败发 what=-1
	 */
	public static void downLoadBitmap(final String url, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// ImageUtil.download returns null on any failure, which becomes what=-1.
				Bitmap bitmap = ImageUtil.download(url);
				if (bitmap != null) {
					handler.obtainMessage(1, bitmap).sendToTarget();
				} else {
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}

	/**
	 * 换肤开始时间（秒）已到才显示
	 */
	public static boolean isDisplayLoginLogo(String startTime) {
		try {
			// startTime is in epoch seconds and is compared with the current time: "0" is always
			// due, and a null or non-numeric value means not due.
			return System.currentTimeMillis() / 1000 >= Long.parseLong(startTime);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String getRandLetter(int length) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// Letters run from lowercase a to z; a length of zero or less gives an empty string.
			sb.append((char) ('a' + random.nextInt(26)));
		}
		return sb.toString();
	}

	public static String getRandNumber(int length) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// Each appended digit is 0 to 9, so the result may start with 0.
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/**
	 * 去掉各参数值首尾空格，null 值变为空串
	 */
	public static void mapToMapTrim(Map<String, String> map) {
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Changes the map in place through setValue, so the map must support entry updates.
			entry.setValue(entry.getValue() == null ? "" : entry.getValue().trim());
		}
	}

	public static String mapToJson(Map<String, String> map) {
		return new JSONObject(map).toString();
	}

	/**
	 * 32位小写md5
	 */
	public static String Md5(String content) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking gives each of the 16 digest bytes two lowercase hex digits, 32
				// characters in all; any failure, such as null content, returns an empty string.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 应用版本信息
	 */
	public static class AppInfo {
		/**
		 * Set directly by getAppInfo through outer-class access; there are no setters.
		 */
		private String versionName = "";
		private int versionCode;

		public String getVersionName() {
			return versionName;
		}

		public int getVersionCode() {
			return versionCode;
		}
	}
}
