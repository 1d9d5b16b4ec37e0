/*
 * Reversible string encryption built from MD5-derived keys, an RC4-style byte stream and Base64.
 * encrypt puts a 4-character random salt in front of the Base64 of the ciphered payload. That
 * payload is a 10-zero prefix, a 16-hex checksum of the plaintext, then the plaintext. decrypt
 * reverses these steps and checks the checksum, and md5Hex supplies every derived key.
 */
package com.torvato.sdk.framework.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class CipherUtil {
	
	/**
	 * 截取子串，越界时返回空串或截断，不抛出异常
	 * @param str
	 * @param start
	 * @param len
	 */
	private static String substringRange(String str, int start, int len) {
		// Example on "abcdef": (4,16) gives "ef", (5,-2) gives "de", (-2,5) gives "abc", and a
		// begin past the end gives "".
		int begin = 0;
		int count = start;

		if (0 <= start) {
			if (len < 0) {
				if ((start + len) >= 0) {
					begin = start + len;
					count = -len;
				}
			} else {
				begin = start;
				count = len;
			}

			if (begin > str.length())
				return "";
			
		} else {
			if (len < 0) {
				return "";
			} else if ((start + len) <= 0) {
				return "";
			} else {
				count = start + len;
			}
		}
		
		int e = str.length() - begin < count?str.length() - begin:count;
		return str.substring(begin, begin + e);
	}
	private static String substringFrom(String str, int start) {
		// Passing the full length as len returns everything from start onward.
		return substringRange(str, start, str.length());
	}

	/**
	 * 创建S盒
	 * 
	 * @param key
	 *            秘钥字节数组
	 * @param sboxLen
	 *            s盒长度
	 */
	private static byte[] createSBox(byte[] key, int sboxLen) {
		byte[] s = new byte[sboxLen];
		for (int i = 0; i < sboxLen; i++) {
			s[i] = (byte) i;
		}
		// Key schedule: starts from the identity table and swaps each slot with one picked by a
		// running sum of slot value and key byte. Key bytes are used signed; cryptkey is hex text,
		// so here they are all positive and non-empty.
		for (int i = 0, j = 0, k = 0; i < sboxLen; i++) {
			j = (j + (toUnsigned(s[i])) + key[i % key.length]) % sboxLen;

			// xchg
			k = s[i];
			s[i] = s[j];
			s[j] = (byte) k;
		}
		return s;
	}

	/**
	 * 随机生成字符串
	 * 
	 * @param length
	 */
	private static String randomString(int length) {
		// 35-character alphabet; each call draws fresh characters, so the same input encrypts to a
		// different output each time.
		char[] alp = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
				'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
				'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

		String rndStr = "";
		int alpLength = alp.length;

		Random rnd = new Random();
		for (int i = 0; i < length; i++) {
			rndStr += alp[Math.abs(rnd.nextInt(alpLength))];
		}

		return rndStr;
	}

	/**
	 * 加密
	 * 
	 * @param data
	 *            明文数据
	 * @param secretKey
	 *            密钥
	 */
	public static String encrypt(String data, String secretKey) {
		String result = "";
		try {
			if ((data != null) && (secretKey != null)) {
				String secretKeyMD5 = md5Hex(secretKey);
				// keya feeds the stream key and keyb salts the checksum; cryptkey is always 64 hex
				// characters.
				String keya = md5Hex(substringRange(secretKeyMD5, 0, 16));
				String keyb = md5Hex(substringRange(secretKeyMD5, 16, 16));
				String keyc = randomString(4);
				String cryptkey = keya + md5Hex(keya + keyc);

				String dataMD5 = md5Hex(data + keyb);
				dataMD5 = substringRange(dataMD5, 0, 16);
				// Layout: zeros at 0-9, checksum at 10-25, plaintext from 26. decrypt relies on
				// these offsets.
				data = "0000000000" + dataMD5 + data;
				byte[] bytes = data.getBytes("UTF-8");

				String tmp = Base64Codec.encode(rc4Transform(bytes, cryptkey));
				// The salt goes first so decrypt can rebuild cryptkey. Null input or any exception
				// yields "".
				result = keyc + tmp;
			}

		} catch (Exception localException) {
		}

		return result;
	}

	/**
	 * 解密
	 * 
	 * @param data
	 *            密文数据
	 * @param secretKey
	 *            密钥
	 * @return 明文，校验失败时为"2"
	 */
	public static String decrypt(String data, String secretKey) {
		String decodeStr = "";
		try {
			if (data != null && secretKey != null) {
				String key = md5Hex(secretKey);
				String keya = md5Hex(substringRange(key, 0, 16));
				String keyb = md5Hex(substringRange(key, 16, 16));
				String keyc = substringRange(data, 0, 4);
				String cryptkey = keya + md5Hex(keya + keyc);

				byte[] bytes = Base64Codec.decode(substringFrom(data, 4));

				decodeStr = new String(rc4Transform(bytes, cryptkey));

				// On a checksum mismatch, retry with one and then two '=' appended, which restores
				// padding that encryptUrlSafe strips.
				if (!substringRange(decodeStr, 10, 16).equals(
						substringRange(
								md5Hex(substringFrom(decodeStr, 26) + keyb), 0,
								16))) {

					bytes = Base64Codec.decode(substringFrom(data + "=", 4));
					decodeStr = new String(rc4Transform(bytes, cryptkey));

					if (!substringRange(decodeStr, 10, 16).equals(
							substringRange(
									md5Hex(substringFrom(decodeStr, 26) + keyb),
									0, 16))) {

						bytes = Base64Codec.decode(substringFrom(data + "==", 4));
						decodeStr = new String(rc4Transform(bytes, cryptkey));

						if (!substringRange(decodeStr, 10, 16).equals(
								substringRange(
										md5Hex(substringFrom(decodeStr, 26)
												+ keyb), 0, 16))) {

							// Returns "2" when no attempt passes the checksum; null inputs or
							// exceptions give "".
							return "2";
						} else {

							return substringFrom(decodeStr, 26);
						}
					} else {

						return substringFrom(decodeStr, 26);
					}
				}

				return substringFrom(decodeStr, 26);

			}
		} catch (Exception localException) {
		}
		return "";
	}

	/**
	 * 加密解密转换
	 * 
	 * @param inputBytes
	 *            数据
	 * @param key
	 *            密钥
	 */
	private static byte[] rc4Transform(byte[] inputBytes, String key) {
		byte[] ret_data = null;
		if ((inputBytes != null) && (key != null)) {

			byte[] tmp_data = new byte[inputBytes.length];

			byte[] s = createSBox(key.getBytes(), 256);
			// The output is input XOR a keystream that depends only on the key, so the same call
			// both encrypts and decrypts. A fresh S-box on each call restarts the stream.
			for (int i = 0, j = 0, k = 0; i < inputBytes.length; 
				 i++) {
				
				k++;
				k %= s.length;
				j = (j + (toUnsigned(s[k]))) % s.length;

				// xchg
				byte b = s[k];
				s[k] = s[j];
				s[j] = b;

				int t = (toUnsigned(s[k])) + (toUnsigned(s[j]));
				t %= s.length;

				tmp_data[i] = (byte) (inputBytes[i] ^ s[t]);
			}

			ret_data = tmp_data;
		}

		return ret_data;
	}

	/**
	 * 获得MD5输出串
	 * 
	 * @param content
	 */
	public static String md5Hex(String content) {
		StringBuffer buffer = new StringBuffer();
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			// Uses the platform default charset. Each byte becomes two lowercase hex digits,
			// zero-padded (0x0a gives "0a"), for 32 characters in all.
			byte[] bytes = md.digest(content.getBytes());
			for (int i = 0; i < bytes.length; i++) {
				String hex = Integer.toHexString(bytes[i] & 0xFF);
				if (hex.length() == 1)
					buffer.append("0");
				buffer.append(hex);
			}

		} catch (NoSuchAlgorithmException e) {
		}

		return buffer.toString();
	}

	private static int toUnsigned(byte b) {
		// Maps signed -128..-1 to 128..255; for example, -1 becomes 255.
		return (b + 256) % 256;
	}

}
