package com.torvato.sdk.framework.view.common;

import android.app.Activity;
import android.widget.TextView;

import com.torvato.sdk.framework.model.CountDownTool;

class CountdownTimer$1 implements CountDownTool.CountDownFeedBack {
	final CountDownView val$owner;
	final TextView val$textView;
	final Activity val$activity;
	final String val$text;

	CountdownTimer$1(CountDownView paramCountDownView,
			TextView paramTextView, Activity paramActivity, String paramString) {
		this.val$owner = paramCountDownView;
		this.val$textView = paramTextView;
		this.val$activity = paramActivity;
		this.val$text = paramString;
	}

	public void onEnd() {
		this.val$textView.setText(this.val$text);
		this.val$textView.setTextSize(10.0F);
		this.val$textView
				.setTextColor(this.val$activity
						.getResources()
						.getColor(
								this.val$owner.getResourceId(
										"torvato_login_text_black", "color",
										this.val$activity)));
		this.val$textView.setEnabled(true);
		this.val$textView.setClickable(true);
	}

	public void onStart() {
		this.val$textView.setEnabled(false);
		this.val$textView.setClickable(false);
	}

	public void onTick(int paramInt) {
		this.val$textView.setText(paramInt + "s");
		this.val$textView.setTextColor(this.val$activity.getResources()
				.getColor(
						this.val$owner.getResourceId("torvato_countdown_number",
								"color", this.val$activity)));
	}
}
