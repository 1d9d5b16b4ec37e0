/*
 * Adds the common fields to a request map and signs it, and separately turns a map into a URL
 * query string.
 */
package com.torvato.sdk.framework.utils;

import android.content.Context;

import com.torvato.sdk.framework.model.preferences.GameSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * <b>文件功能：</b><br>
 * 请求参数签名：补上 gid、pid、tm（调用方已给的不变），
 * 参数按 key 升序拼成 k1=v1&k2=v2...，末尾接上游戏key，取32位小写md5，放在 sign 里
 */
public class SignUtil {

	public static Map<String, String> signParams(Context context, Map<String, String> params) {
		if (!params.containsKey("gid")) {
			params.put("gid", GameSettings.getGameId(context));
		}
		if (!params.containsKey("pid")) {
			params.put("pid", GameSettings.getGamePid(context));
		}
		if (!params.containsKey("tm")) {
			params.put("tm", "" + System.currentTimeMillis() / 1000);
		}
		// Any old sign is dropped first so that it never becomes part of the signed text.
		params.remove("sign");
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts keys in case-sensitive String order, uppercase before lowercase; for
		// example {b=2, a=1} plus the defaults becomes a=1&b=2&gid=…&pid=…&tm=….
		for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
			sb.append(sb.length() > 0 ? "&" : "").append(entry.getKey()).append("=")
					.append(entry.getValue() == null ? "" : entry.getValue());
		}
		params.put("sign", CommonUtil.Md5(sb.toString() + GameSettings.getGameKey(context)));
		// The caller's map is changed in place and then returned.
		return params;
	}

	/**
	 * 拼成地址参数 k1=v1&k2=v2...（值做URL编码）
	 */
	public static String toQueryString(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Keys are not encoded, and pairs follow the map's own iteration order.
				sb.append(sb.length() > 0 ? "&" : "").append(entry.getKey()).append("=")
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
