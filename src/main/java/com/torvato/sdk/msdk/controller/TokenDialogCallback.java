/*
 * Handles the identity dialog opened on pay failure 103. A non-empty JSON result stores the access
 * token and applies its auth config. It then either resubmits the same pay order or shows the
 * result's msg as a tip, after which the app exits.
 */
package com.torvato.sdk.msdk.controller;

import android.text.TextUtils;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.mobile.utils.MViewUtil;

import org.json.JSONObject;

class TokenDialogCallback implements DialogCallback {
    final PayAuthCallback parent;

    TokenDialogCallback(PayAuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                JSONObject object = new JSONObject(msg);
                String token = object.optString("access_token");
                GameSettings.setUserToken(this.parent.parent.manager.context, token);
                HeartbeatManager.applyAuthConfig(this.parent.parent.manager.context, object);
                // isEnterGame defaults to false, so a result without it takes the tip-and-exit
                // path.
                boolean isEnterGame = object.optBoolean("isEnterGame", false);
                msg = object.optString("msg", "");
                if (isEnterGame) {
                    this.parent.parent.manager.requestPayOrder(this.parent.parent.payParams);
                } else {
                    MViewUtil.showTips(this.parent.parent.manager.context, msg, new ExitAfterTipCallback(this));
                }
            } else {
                this.parent.parent.manager.callback.onPayFail("支付时发生错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.parent.parent.manager.callback.onPayFail("支付时发生错误");
        }

    }

    @Override
    public void onFail(String msg) {
        this.parent.parent.manager.callback.onPayFail(msg);
    }
}
