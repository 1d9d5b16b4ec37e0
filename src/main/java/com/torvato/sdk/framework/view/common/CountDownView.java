package com.torvato.sdk.framework.view.common;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.widget.TextView;

import com.torvato.sdk.framework.model.CountDownTool;

public class CountDownView {
	private CountDownTool countDownTool;

	public CountDownView(TextView textView, int time, Activity activity) {
		String text = textView
				.getText().toString();
		this.countDownTool = new CountDownTool(time);
		this.countDownTool.setFeedBack(new CountdownTimer(this,
				textView, activity, text));
	}

	public void start() {
		this.countDownTool.start();
	}

	public void stop() {
		this.countDownTool.cancel();
	}

	final int getResourceId(String name, String paramString2, Activity paramActivity) {
		int i = 0;
		try {
			String str = paramActivity.getPackageName();
			Resources localResources = paramActivity.getResources();
			i = localResources.getIdentifier(name, paramString2, str);
			return i;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		Log.d("CountDownView", "资源未找到：" + "name=" + name + "_type=" + paramString2);
		return i;
	}
}
