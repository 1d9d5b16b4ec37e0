/*
 * Handles the server reply to a login attempt. It stores the reply's access token and applies its
 * auth settings. The reply then decides whether ResultHandler completes the login, or a tip is
 * shown whose confirmation ends the process.
 */
package com.torvato.sdk.confuse.api;

import android.text.TextUtils;

import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.mobile.utils.MViewUtil;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.msdk.controller.HeartbeatManager;

import org.json.JSONObject;

class LoginResultCallback implements DialogCallback {
    final ResultHandler manager;
    final Boolean isPhone;
    final boolean isAutoLogin;
    final SdkResultCallback callback;
    final JSONObject loginJson;
    final JSONObject extraJson;

    LoginResultCallback(ResultHandler manager, Boolean isPhone, boolean isAutoLogin,
                        SdkResultCallback callback, JSONObject loginJson, JSONObject extraJson) {
        this.manager = manager;
        this.isPhone = isPhone;
        this.isAutoLogin = isAutoLogin;
        this.callback = callback;
        this.loginJson = loginJson;
        this.extraJson = extraJson;
    }

    @Override
    public void onFail(String tip) {
        ToastUtil.showToast(manager.context, tip);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // An empty or null response is ignored, and neither the game callback nor the handler
            // is invoked.
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                String access_token = jsonObject.optString("access_token");
                // optString yields an empty string when access_token is absent, so the stored
                // token is overwritten with an empty value. This happens before isEnterGame is
                // checked.
                GameSettings.setUserToken(manager.context, access_token);

                HeartbeatManager.applyAuthConfig(manager.context, jsonObject);

                boolean isEnterGame = jsonObject.optBoolean("isEnterGame", false);
                String msg = jsonObject.optString("msg", "");
                if (isEnterGame) {
                    manager.completeLogin(isPhone, isAutoLogin, callback, loginJson, extraJson);
                } else {
                    MViewUtil.showTips(manager.context, msg, new ExitCallback(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including malformed JSON, is reported to the game callback as the
            // handler's loginErrorMessage.
            callback.onFail(manager.loginErrorMessage);
        }
    }
}
