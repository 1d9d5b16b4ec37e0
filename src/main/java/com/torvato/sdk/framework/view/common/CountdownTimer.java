/*
 * Feedback callbacks that drive a countdown TextView: onStart disables the view, onTick shows the
 * remaining count in the countdown colour, and onEnd restores the saved label, shrinks it,
 * recolours it and re-enables it.
 */
package com.torvato.sdk.framework.view.common;

import android.app.Activity;
import android.widget.TextView;

import com.torvato.sdk.framework.model.CountDownTool;

public class CountdownTimer implements CountDownTool.CountDownFeedBack {
	final CountDownView owner;
	final TextView textView;
	final Activity activity;
	/**
	 * The label saved by CountDownView before the countdown replaced it; onEnd writes it back.
	 */
	final String text;
	
	CountdownTimer(CountDownView owner,
			TextView textView, Activity activity, String text) {
		this.owner = owner;
		this.textView = textView;
		this.activity = activity;
		this.text = text;
	}

	public void onEnd() {
		this.textView.setText(this.text);
		this.textView.setTextSize(10.0F);
		// Colours are looked up by resource name through the owner on every call.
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

	public void onTick(int time) {
		// A time of 59 is shown as "59s".
		this.textView.setText(time + "s");
		this.textView
				.setTextColor(this.activity.getResources().getColor(
						this.owner
								.getResourceId("torvato_countdown_number",
										"color", this.activity)));
	}
}
