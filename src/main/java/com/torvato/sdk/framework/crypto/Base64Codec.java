/*
 * Wraps Android Base64: encoding yields a single line with no breaks, and decoding first strips
 * every '=' character.
 */
package com.torvato.sdk.framework.crypto;

import android.util.Base64;

/**
 * Base64编解码，CipherUtil使用；解码时不要求补齐的=
 */
public class Base64Codec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data.replace("=", ""), Base64.DEFAULT);
	}
}
