/*
 * Downloads images over HTTP on a new thread for each request. loadBitmap hands the result to the
 * caller's callback on the main thread, and CommonUtil also calls download directly.
 */
package com.torvato.sdk.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <b>文件功能：</b><br>
 * 网络图片加载：工作线程下载，主线程回调
 */
public class ImageUtil {

	private Handler mainHandler;

	public ImageUtil(Context context) {
		// Bound to the main looper, so callbacks run on the UI thread no matter which thread built
		// this object.
		mainHandler = new Handler(context.getMainLooper());
	}

	public void loadBitmap(final String url, final ImageCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							callback.onSuccess(bitmap, url);
						} else {
							callback.onFail("图片加载失败：" + url);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 下载图片，失败返回 null
	 */
	static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read are each limited to 15 seconds; timeouts, HTTP errors and
			// undecodable data all end as null.
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			LogUtil.error("图片下载失败：" + url);
			return null;
		} finally {
			if (conn != null) {
				// Disconnects on both the success and the failure path.
				conn.disconnect();
			}
		}
	}

	public interface ImageCallback {
		void onSuccess(Bitmap bitmap, String url);

		void onFail(String error);
	}
}
