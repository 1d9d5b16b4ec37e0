/*
 * Thin wrappers over CipherUtil. The URL-safe variants remove '=' and swap '/' for '_' and '+' for
 * '-' after encrypting, and swap back before decrypting. The ForGame methods use the game key from
 * GameSettings.
 */
package com.torvato.sdk.framework.crypto;

import android.content.Context;

import com.torvato.sdk.framework.model.preferences.GameSettings;

public class GameCipher {

	public static String encrypt(String data, String key) {
		return CipherUtil.encrypt(data, key);
	}

	public static String decrypt(String data, String key) {
		return CipherUtil.decrypt(data, key);
	}
	
	/*
	加密后去掉=，并把/转为_、+转为-，解密前再转回来
	*/
	public static String encryptUrlSafe(String data, String key) {
		String str = CipherUtil.encrypt(data, key);
		// '+' is escaped because replaceAll takes a regex; the padding removed here is restored by
		// decrypt's retries.
		return str.replaceAll("=", "").replaceAll("/", "_").replaceAll("\\+", "-");
	}

	public static String decryptUrlSafe(String data, String key) {
		String str = data.replaceAll("_", "/").replaceAll("-", "\\+");
		return CipherUtil.decrypt(str, key);
	}
	
    
    public static String encryptForGame(Context activity, String data) {
		return encryptUrlSafe(data, GameSettings.getGameKey(activity));
	}
    
    public static String decryptForGame(Context activity,  String data){
    	return decryptUrlSafe(data, GameSettings.getGameKey(activity));
    }
}
