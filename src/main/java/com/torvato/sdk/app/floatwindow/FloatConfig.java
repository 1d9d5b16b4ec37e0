/*
 * Keeps the floating button's settings in the private SharedPreferences file torvato_float_config:
 * the last window X and Y, whether the ball and each menu entry are shown, and a touched flag. One
 * editor is made in the constructor and reused, and every setter writes its key and commits at
 * once, so each setter call is a synchronous write.
 */
package com.torvato.sdk.app.floatwindow;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatConfig {
	private SharedPreferences prefs;
	/**
	 * Shared by every setter; commit() on it blocks until the value is stored, and its boolean
	 * result is ignored.
	 */
	private SharedPreferences.Editor editor;
	private Context context;

	private final String prefName = "torvato_float_config";

	private String keyIsTouch = "is_touch";
	private String keyLastX = "float_last_x";
	private String keyLastY = "float_last_y";

	private final String keyBall = "torvato_float_ball";
	private final String keyUCenter = "torvato_float_ucenter";
	private final String keyMsg = "torvato_float_msg";
	private final String keyGift = "torvato_float_gift";
	private final String keyCs = "torvato_float_cs";
	private final String keyBbs = "torvato_float_bbs";
	private final String keyGame = "torvato_float_game";
	private final String keyExtra = "torvato_float_extra";

	public FloatConfig(Context context) {
		this.context = context;
		this.prefs = context
				.getSharedPreferences(prefName, context.MODE_PRIVATE);
		this.editor = prefs.edit();
	}

	public void setLastX(float x) {
		editor.putFloat(keyLastX, x);
		editor.commit();
	}

	public float getLastX() {
		// Returns -1 when no X has been saved. FloatManager.addToWindow treats exactly -1 as no
		// saved position and falls back to the configured spot.
		return prefs.getFloat(keyLastX, -1);
	}

	public float getLastY() {
		return prefs.getFloat(keyLastY, -1);
	}

	public boolean isBallShown() {
		// Every visibility getter defaults to true, so an entry counts as shown until its setter
		// stores false.
		return prefs.getBoolean(keyBall, true);
	}

	public void setGiftShown(boolean shown) {
		editor.putBoolean(keyGift, shown);
		editor.commit();
	}

	public void setMsgShown(boolean shown) {
		editor.putBoolean(keyMsg, shown);
		editor.commit();
	}

	public void setUCenterShown(boolean shown) {
		editor.putBoolean(keyUCenter, shown);
		editor.commit();
	}

	public boolean isGiftShown() {
		return prefs.getBoolean(keyGift, true);
	}

	public boolean isMsgShown() {
		return prefs.getBoolean(keyMsg, true);
	}

	public boolean isUCenterShown() {
		return prefs.getBoolean(keyUCenter, true);
	}

	/**
	 * Only ever sets is_touch to true; nothing here clears it.
	 */
	public void markTouched() {
		editor.putBoolean(keyIsTouch, true);
		editor.commit();
	}

	public void setLastY(float y) {
		editor.putFloat(keyLastY, y);
		editor.commit();
	}

	public void setCsShown(boolean shown) {
		editor.putBoolean(keyCs, shown);
		editor.commit();
	}

	public void setGameShown(boolean shown) {
		editor.putBoolean(keyGame, shown);
		editor.commit();
	}

	public void saveChanges() {
		editor.commit();
	}

	public boolean isBbsShown() {
		return prefs.getBoolean(keyBbs, true);
	}

	public boolean isCsShown() {
		return prefs.getBoolean(keyCs, true);
	}

	public boolean isGameShown() {
		return prefs.getBoolean(keyGame, true);
	}

	public void setBallShown(boolean shown) {
		editor.putBoolean(keyBall, shown);
		editor.commit();
	}

	public void setBbsShown(boolean shown) {
		editor.putBoolean(keyBbs, shown);
		editor.commit();
	}

}
