/*
 * Both methods return CipherUtil.md5Hex of the password; encode simply delegates to encrypt.
 */
package com.torvato.sdk.confuse.web;

import com.torvato.sdk.framework.crypto.CipherUtil;

/**
 * 密码加密：发送前把明文密码转为md5串
 */
public class PasswordEncryptor {

	public static String encrypt(String password) {
		return CipherUtil.md5Hex(password);
	}

	public static String encode(String password) {
		return encrypt(password);
	}
}
