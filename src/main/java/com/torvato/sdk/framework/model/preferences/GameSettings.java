/*
 * Keeps every SDK-wide persisted value behind a named static setter and getter pair, each
 * forwarding to the inherited PreferenceStore methods with a fixed key, so all values land in one
 * shared preference file. Each getter passes a default for a missing key: mostly an empty string,
 * but "0" for "sdk_debug" and the role fields, "1.0.0" for the SDK version, 2 for the float
 * position, false for booleans and 0 for age. The auth, adult, guard and age entries are kept per
 * user by appending an id to the key. Because all keys share one file, a new key must not reuse
 * any key already written here.
 */
package com.torvato.sdk.framework.model.preferences;

import android.content.Context;

/**
 * <b>文件功能：</b><br>
 * SDK使用到的所有数据存取类，注：如果有新增存取接口，可以在这加
 */
public class GameSettings extends PreferenceStore {

	public static void setInitGameData(Context context, String initGameData) {
		setStringData(context, "data_init", initGameData);
	}

	/**
	 * Returns "" until setInitGameData has stored something under "data_init".
	 */
	public static String getInitGameData(Context context) {
		return getStringData(context, "data_init", "");
	}

	public static void setGameId(Context context, String gameId) {
		setStringData(context, "gid", gameId);
	}

	/**
	 * Key "gid" is distinct from "pid" and "mid" below; passing the wrong accessor reads a
	 * different stored value without any error.
	 */
	public static String getGameId(Context context) {
		return getStringData(context, "gid", "");
	}

	public static void setGameKey(Context context, String gameKey) {
		setStringData(context, "gKey", gameKey);
	}

	public static String getGameKey(Context context) {
		return getStringData(context, "gKey", "");
	}

	public static void setGamePid(Context context, String gamePid) {
		setStringData(context, "pid", gamePid);
	}

	public static String getGamePid(Context context) {
		return getStringData(context, "pid", "");
	}

	public static void setGameMid(Context context, String gameMid) {
		setStringData(context, "mid", gameMid);
	}

	public static String getGameMid(Context context) {
		return getStringData(context, "mid", "");
	}

	public static void setGamePMid(Context context, String gamePMid) {
		setStringData(context, "pmid", gamePMid);
	}

	public static void setMobileDevid(Context context, String devId) {
		setStringData(context, "dev", devId);
	}

	public static String getMobileDevid(Context context) {
		return getStringData(context, "dev", "");
	}

	public static void setMobileMac(Context context, String mMac) {
		setStringData(context, "device_mac", mMac);
	}

	public static String getMobileMac(Context context) {
		return getStringData(context, "device_mac", "");
	}

	public static void setMobileIMEI(Context context, String IMEI) {
		setStringData(context, "device_imei", IMEI);
	}

	public static String getMobileIMEI(Context context) {
		return getStringData(context, "device_imei", "");
	}

	public static void setSdkVersion(Context context, String sdkVersion) {
		setStringData(context, "sdkversion", sdkVersion);
	}

	/**
	 * Defaults to "1.0.0" rather than "", so callers see a version string even before
	 * setSdkVersion runs.
	 */
	public static String getSdkVersion(Context context) {
		return getStringData(context, "sdkversion", "1.0.0");
	}

	public static void setSdkFloatPosition(Context context, int x) {
		setIntData(context, "sdk_float_position", x);
	}

	/**
	 * Int stored under "sdk_float_position"; returns 2 when it was never set.
	 */
	public static int getSdkFloatPosition(Context context) {
		return getIntData(context, "sdk_float_position", 2);
	}

	public static void setSdkSpecial(Context context, boolean isSpecial) {
		setBooleanData(context, "sdk_special", isSpecial);
	}

	public static boolean getSdkSpecial(Context context) {
		return getBooleanData(context, "sdk_special", false);
	}

	public static void setSdkDebugS(Context context, String sdkDebug) {
		setStringData(context, "sdk_debug", sdkDebug);
	}

	/**
	 * The debug setting is a string, not a boolean, and reads as "0" when never set, so callers
	 * must compare strings.
	 */
	public static String getSdkDebugS(Context context) {
		return getStringData(context, "sdk_debug", "0");
	}

	/**
	 * Despite the parameter name, this writes "user_id", not the "mid" key used by setGameMid.
	 */
	public static void setUserId(Context context, String mid) {
		setStringData(context, "user_id", mid);
	}

	public static String getUserId(Context context) {
		return getStringData(context, "user_id", "");
	}

	public static void setUserName(Context context, String name) {
		setStringData(context, "user_name", name);
	}

	public static String getUserName(Context context) {
		return getStringData(context, "user_name", "");
	}

	public static void setUserVname(Context context, String users) {
		setStringData(context, "user_vname", users);
	}

	public static String getUserVname(Context context) {
		return getStringData(context, "user_vname", "");
	}

	public static void setUserPassword(Context context, String pwd) {
		setStringData(context, "user_pwd", pwd);
	}

	public static String getUserPassword(Context context) {
		return getStringData(context, "user_pwd", "");
	}

	public static void setUserToken(Context context, String token) {
		setStringData(context, "user_token", token);
	}

	public static String getUserToken(Context context) {
		return getStringData(context, "user_token", "");
	}

	/**
	 * The key is "user_auth" followed directly by id with no separator, e.g. id "1001" gives
	 * "user_auth1001", so each account keeps its own flag; a null id becomes the literal key
	 * "user_authnull".
	 */
	public static void setUserAuth(Context context, String id, boolean isAuth) {
		setBooleanData(context, "user_auth" + id, isAuth);
	}

	public static boolean getUserAuth(Context context, String id) {
		return getBooleanData(context, "user_auth" + id, false);
	}

	public static void setUserAdult(Context context, String id, boolean isAdult) {
		setBooleanData(context, "user_adult" + id, isAdult);
	}

	/**
	 * Same per-id key scheme as getUserAuth with prefix "user_adult"; an id never stored reads as
	 * false.
	 */
	public static boolean getUserAdult(Context context, String id) {
		return getBooleanData(context, "user_adult" + id, false);
	}

	public static void setUserGuard(Context context, String id, boolean isGuard) {
		setBooleanData(context, "user_guard" + id, isGuard);
	}

	/**
	 * Per-id key "user_guard" + id; false for any id never stored.
	 */
	public static boolean getUserGuard(Context context, String id) {
		return getBooleanData(context, "user_guard" + id, false);
	}

	public static void setUserAge(Context context, String id, int age) {
		setIntData(context, "user_age" + id, age);
	}

	/**
	 * Returns 0 for an id with no stored age, which cannot be told apart from a stored age of 0.
	 */
	public static int getUserAge(Context context, String id) {
		return getIntData(context, "user_age" + id, 0);
	}

	public static void setSdkRunID(Context context, String id) {
		setStringData(context, "sdk_run_id", id);
	}

	public static String getSdkRunID(Context context) {
		return getStringData(context, "sdk_run_id", "");
	}

	public static void setPhoneNumber(Context context, String num) {
		setStringData(context, "user_phone_number", num);
	}

	public static String getPhoneNumber(Context context) {
		return getStringData(context, "user_phone_number", "");
	}

	public static void setRoleId(Context context, String id) {
		setStringData(context, "roleId", id);
	}

	/**
	 * This getter and the role and server getters after it default to "0" instead of "", so an
	 * unset role reads as "0".
	 */
	public static String getRoleId(Context context) {
		return getStringData(context, "roleId", "0");
	}

	public static void setRoleName(Context context, String roleName) {
		setStringData(context, "roleName", roleName);
	}

	public static String getRoleName(Context context) {
		return getStringData(context, "roleName", "0");
	}

	public static void setRoleLevel(Context context, String roleLevel) {
		setStringData(context, "roleLevel", roleLevel);
	}

	public static String getRoleLevel(Context context) {
		return getStringData(context, "roleLevel", "0");
	}

	public static void setRoleServerId(Context context, String serverId) {
		setStringData(context, "serverId", serverId);
	}

	public static String getRoleServerId(Context context) {
		return getStringData(context, "serverId", "0");
	}

	public static void setRoleServerName(Context context, String serverName) {
		setStringData(context, "serverName", serverName);
	}

	public static String getRoleServerName(Context context) {
		return getStringData(context, "serverName", "0");
	}

	public static void setRoleBalance(Context context, String balance) {
		setStringData(context, "balance", balance);
	}

	public static String getRoleBalance(Context context) {
		return getStringData(context, "balance", "0");
	}

	public static void setRoleVip(Context context, String vip) {
		setStringData(context, "vip", vip);
	}

	public static String getRoleVip(Context context) {
		return getStringData(context, "vip", "0");
	}

	public static void setRolePartyName(Context context, String partyName) {
		setStringData(context, "partyName", partyName);
	}

	public static String getRolePartyName(Context context) {
		return getStringData(context, "partyName", "0");
	}

	public static void setRoleExtra(Context context, String extra) {
		setStringData(context, "extra", extra);
	}

	public static String getRoleExtra(Context context) {
		return getStringData(context, "extra", "0");
	}

	public static void setRoleCreateTime(Context context, String CreateTime) {
		setStringData(context, "createtime", CreateTime);
	}

	/**
	 * Unlike the other role fields, defaults to "" when unset.
	 */
	public static String getRoleCreateTime(Context context) {
		return getStringData(context, "createtime", "");
	}

	public static void setOtherSdkReyunAppkey(Context context, String appKey) {
		setStringData(context, "reyun_appkey", appKey);
	}

	public static String getOtherSdkReyunAppkey(Context context) {
		return getStringData(context, "reyun_appkey", "");
	}

}
