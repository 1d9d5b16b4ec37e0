/*
 * Builds the floating menu panel. It inflates the popup layout into itself, looks up seven entry
 * views by resource name and sets each one's visibility from FloatConfig and the server settings.
 * All seven entries share one click listener, which is given this view.
 */
package com.torvato.sdk.app.floatwindow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.framework.utils.CommonUtil;

public class FloatMenuView extends LinearLayout {

	Context context;
	private View contentView;
	RelativeLayout userButton, msgButton, bbsButton, giftButton, csButton,
			changeUserButton, gameButton;

	private FloatConfig config;

	/**
	 * Built during field initialization, before the constructor body runs, so it already exists
	 * when initViews attaches it.
	 */
	View.OnClickListener clickListener = new MenuClickListener(this);

	public FloatMenuView(Context context) {
		super(context);
		this.context = context;
		// Inflation must come first because initViews finds every entry inside contentView.
		getPopWindow();
		initViews();
	}

	public View getPopWindow() {
		if (null != contentView) {
			return contentView;
		}
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this view as root, inflate attaches the layout to it and returns the root.
		// contentView is therefore this view, and later calls reuse it.
		contentView = mLayoutInflater.inflate(
				getResId("torvato_float_popwindow", "layout", context), this);
		return contentView;

	}

	private void initViews() {
		config = new FloatConfig(context);
		userButton = (RelativeLayout) contentView.findViewById(getResId(
				"torvato_float_user", "id", context));
		msgButton = (RelativeLayout) contentView.findViewById(getResId(
				"torvato_float_msg", "id", context));
		giftButton = (RelativeLayout) contentView.findViewById(getResId(
				"torvato_float_gift", "id", context));
		csButton = (RelativeLayout) contentView.findViewById(getResId(
				"torvato_float_cs", "id", context));
		bbsButton = (RelativeLayout) contentView.findViewById(getResId(
				"torvato_float_bbs", "id", context));
		gameButton = (RelativeLayout) contentView.findViewById(getResId(
				"torvato_float_game", "id", context));
		changeUserButton = (RelativeLayout) contentView.findViewById(getResId(
				"torvato_float_changeuser", "id", context));
		// The change-user entry shows only when the float switch setting is exactly the string
		// "1"; any other value, null included, hides it.
		if("1".equals(SdkSettings.getFloatSwitch(context))){
			changeUserButton.setVisibility(View.VISIBLE);
		}else{
			changeUserButton.setVisibility(View.GONE);
		}
		// Each of the other entries needs both its config flag (default true) and a non-empty URL
		// in ServerUrls. An empty or null URL hides the entry whatever the flag says.
		if (config.isUCenterShown() && !(TextUtils.isEmpty(ServerUrls.userCenterUrl))) {
			userButton.setVisibility(View.VISIBLE);
		} else {
			userButton.setVisibility(View.GONE);
		}

		if (config.isMsgShown() && !(TextUtils.isEmpty(ServerUrls.msgUrl))) {
			msgButton.setVisibility(View.VISIBLE);
		} else {
			msgButton.setVisibility(View.GONE);
		}

		if (config.isGiftShown() && !TextUtils.isEmpty(ServerUrls.gameGiftUrl)) {
			giftButton.setVisibility(View.VISIBLE);
		} else {
			giftButton.setVisibility(View.GONE);
		}

		if (config.isCsShown() && !TextUtils.isEmpty(ServerUrls.customerServiceUrl)) {
			csButton.setVisibility(View.VISIBLE);
		} else {
			csButton.setVisibility(View.GONE);
		}

		if (config.isBbsShown() && !TextUtils.isEmpty(ServerUrls.extraUrl)) {
			bbsButton.setVisibility(View.VISIBLE);
		} else {
			bbsButton.setVisibility(View.GONE);
		}

		if (config.isGameShown() && !TextUtils.isEmpty(ServerUrls.gameCenterUrl)) {
			gameButton.setVisibility(View.VISIBLE);
		} else {
			gameButton.setVisibility(View.GONE);
		}

		userButton.setOnClickListener(clickListener);

		msgButton.setOnClickListener(clickListener);

		giftButton.setOnClickListener(clickListener);

		csButton.setOnClickListener(clickListener);

		bbsButton.setOnClickListener(clickListener);

		gameButton.setOnClickListener(clickListener);

		changeUserButton.setOnClickListener(clickListener);

		config.saveChanges();
	}

	/**
	 * Does the same setup as the one-argument constructor; this one is used when the view is
	 * inflated from XML with attributes.
	 */
	public FloatMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getPopWindow();
		initViews();
	}

	final void showToast(String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
	
	/** 根据读应用上下文的资源文件，获取资源ID */
	private int getResId(String name, String type, Context context) {
		// Resolves a resource ID by name and type through CommonUtil for the given context.
		return CommonUtil.getResourcesID(name, type, context);
	}


}
