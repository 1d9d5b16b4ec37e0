/*
 * Wraps a CountDownTool for a TextView. The constructor saves the view's current label and
 * registers a CountdownTimer as the tool's feedback, so the label can be put back later. start and
 * stop pass straight to the tool.
 */
package com.torvato.sdk.framework.view.common;

import android.app.Activity;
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

	final int getResourceId(String name, String type, Activity activity) {
		int i = 0;
		try {
			i = activity.getResources().getIdentifier(name, type, activity.getPackageName());
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when getIdentifier throws; an unknown name returns 0 from inside the try
		// without logging.
		Log.d("CountDownView", "资源未找到：" + "name=" + name + "_type=" + type);
		return i;
	}
}
