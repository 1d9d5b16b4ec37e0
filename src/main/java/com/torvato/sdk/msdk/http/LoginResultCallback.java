/*
 * Receives the result of the identity-authentication web dialog opened by handleLogin and decides
 * whether the pending login bundle reaches the caller. A non-empty result is parsed as JSON. Its
 * access_token replaces the stored token, and the JSON is passed to HeartbeatManager before
 * isEnterGame is checked. When isEnterGame is true, the bundle built earlier goes to the
 * MsdkCallback; otherwise the server message is shown, and confirming it exits the app.
 */
package com.torvato.sdk.msdk.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.msdk.controller.HeartbeatManager;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.mobile.utils.MViewUtil;

import org.json.JSONObject;

/**
 * 登录结果回调
 */
class LoginResultCallback implements DialogCallback {
    LoginResultCallback(ApiResponseHandler handler, MsdkCallback callback, Bundle bundle) {
        this.handler = handler;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.showToast(handler.context, msg);
    }

    @Override
    public void onSuccess(String resultJson) {
        try {
            if (!TextUtils.isEmpty(resultJson)) {
                JSONObject jsonObject = new JSONObject(resultJson);
                String token = jsonObject.optString("access_token");
                GameSettings.setUserToken(handler.context, token);
                HeartbeatManager.applyAuthConfig(handler.context, jsonObject);
                // Defaults to false here, unlike handleLogin, where a missing isEnterGame lets the
                // user in.
                boolean isEnterGame = jsonObject.optBoolean("isEnterGame", false);
                String msg = jsonObject.optString("msg", "");
                if (isEnterGame) {
                    callback.onSuccess(bundle);
                } else {
                    MViewUtil.showTips(handler.context, msg, new ExitOnConfirmCallback(this));
                }
            } else {
                callback.onFail("登录时解析数据发生错误.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail("登录时解析数据发生错误.");
        }
    }

    final Bundle bundle;
    final MsdkCallback callback;
    final ApiResponseHandler handler;
}
