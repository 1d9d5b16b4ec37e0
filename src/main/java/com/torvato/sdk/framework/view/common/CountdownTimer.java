package com.torvato.sdk.framework.view.common;

import android.app.Activity;
import android.widget.TextView;

import com.torvato.sdk.framework.model.CountDownTool;

public class CountdownTimer implements CountDownTool.CountDownFeedBack {
	final CountDownView owner;
	final TextView textView;
	final Activity activity;
	final String text;
	
	CountdownTimer(CountDownView paramCountDownView,
			TextView paramTextView, Activity paramActivity, String paramString) {
		this.owner = paramCountDownView;
		this.textView = paramTextView;
		this.activity = paramActivity;
		this.text = paramString;
	}

	public void onEnd() {
		this.textView.setText(this.text);
		this.textView.setTextSize(10.0F);
		this.textView
				.setTextColor(this.activity.getResources().getColor(
						this.owner.getResourceId("torvato_login_text_black",
								"color", this.activity)));
		this.textView.setEnabled(true);
		this.textView.setClickable(true);
	}

	public void onStart() {
		this.textView.setEnabled(false);
		this.textView.setClickable(false);
	}

	public void onTick(int paramInt) {
		this.textView.setText(paramInt + "s");
		this.textView
				.setTextColor(this.activity.getResources().getColor(
						this.owner
								.getResourceId("torvato_countdown_number",
										"color", this.activity)));
	}
}
