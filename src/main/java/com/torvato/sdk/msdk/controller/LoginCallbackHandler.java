/*
 * Handles a parsed login response for a LoginRequestCallback. If the response carries a dialog, a
 * web dialog described by it opens first. A "new" type then restarts login through the manager's
 * userLoginS path. Any other type builds the user result bundle. When an app activation id is
 * present, success is reported only after the manager's queryAppActive finishes, through
 * LoginResultCallback; otherwise the bundle goes straight to the caller.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.framework.utils.JsonUtil;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.mobile.utils.SdkEntry;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallbackHandler implements MsdkCallback {
    final LoginRequestCallback parent;

    LoginCallbackHandler(LoginRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        String dialogMsg = bundle.getString("dialog");
        if (!TextUtils.isEmpty(dialogMsg)) {
            try {
                JSONObject json = new JSONObject(dialogMsg);
                String targetUrl = JsonUtil.getString(json, "target_url");
                // Only a touch_back_close value of "2" makes isClosed false; any other value,
                // including a missing one, leaves it true.
                boolean isClosed = !"2".equals(JsonUtil.getString(json, "touch_back_close"));
                SdkEntry.showWebDialog(this.parent.manager.context, targetUrl, isClosed, true, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String loginType = bundle.getString("type");
        // A "new" type reports onSwitch to the caller instead of a login success.
        if ("new".equals(loginType)) {
            this.parent.manager.userLoginS(this.parent.manager.context);
            this.parent.callback.onSwitch();
        } else {
            Bundle userResult = new Bundle();
            userResult.putString("token", bundle.getString("token"));
            userResult.putString("cch_data", bundle.getString("cch_data"));
            String appActiveId = bundle.getString("app_active");
            if (TextUtils.isEmpty(appActiveId)) {
                this.parent.callback.onSuccess(userResult);
            } else {
                this.parent.manager.queryAppActive(appActiveId, new LoginResultCallback(this, userResult));
            }

        }
    }

    @Override
    public void onFail(String msg) {
        this.parent.callback.onFail(msg);
    }
}
