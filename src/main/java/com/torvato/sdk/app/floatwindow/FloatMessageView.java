/*
 * Is the new-message bubble shown in the message popup. It inflates its layout into itself, sets
 * single-line text from the torvato_float_window_new_message string, and switches between a left
 * and a right bubble background on request.
 */
package com.torvato.sdk.app.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvato.sdk.framework.utils.CommonUtil;

public class FloatMessageView extends LinearLayout {


	private View rootView;
	private TextView messageText;
	private LinearLayout container;
	private Context context;

	public static enum Orientaion {
		LEFT, RIGHT;
	}

	public FloatMessageView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Any value other than LEFT, null included, gets the right-side background. Returns this view
	 * so it can be passed straight to a popup as its content.
	 */
	public View applyOrientation(Orientaion orientaion) {
		if (orientaion == Orientaion.LEFT) {
			container
					.setBackgroundResource(CommonUtil.getResourcesID("torvato_floatbutton_message_left", "drawable",
							context));
		} else {
			container
					.setBackgroundResource(CommonUtil.getResourcesID("torvato_floatbutton_message_right", "drawable",
							context));
		}
		return this;
	}

	public FloatMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflating into this view returns this view, so rootView is the view itself and the
		// lookups below search its children.
		if (null == rootView) {
			LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = mLayoutInflater.inflate(
					context.getResources().getIdentifier("torvato_float_message_view", "layout", context.getPackageName()), this);
		}
		container = (LinearLayout) rootView.findViewById(CommonUtil.getResourcesID("torvato_float_message_layout", "id",
				context));
		messageText = (TextView) rootView.findViewById(CommonUtil.getResourcesID("torvato_float_message_txt", "id", context));
		messageText.setSingleLine();
		messageText.setText(CommonUtil.getStringByName("torvato_float_window_new_message", context));
	}

}
