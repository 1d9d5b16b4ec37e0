/*
 * Processes the login server response. handleLogin turns the content into a bundle, an optional
 * web dialog is shown, and the bundle type then chooses between a switch and a plain login result.
 * For type "new" it starts controller.userLoginS and reports onSwitch. Otherwise it builds a
 * result with token and cch_data, and when app_active is present it waits for
 * controller.queryAppActive to succeed before reporting it. Each onFail in the chain forwards its
 * error to loginCallback.onFail.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.JsonUtil;
import com.torvato.sdk.m.interfaces.MLoginCallback;
import com.torvato.sdk.m.interfaces.MResultCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.mobile.utils.SdkEntry;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelLoginCallback implements HttpCallBack {
    final PlatformManager controller;
    final MLoginCallback loginCallback;

    ChannelLoginCallback(PlatformManager controller, MLoginCallback loginCallback) {
        this.controller = controller;
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess(String content) {
        controller.accountHttpService.handleLogin(content, new MsdkCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Default for the web dialog's back-to-close flag; only a touch_back_close value
                // of "2" turns it off.
                boolean closeOnBack = true;
                String dialog = bundle.getString("dialog");
                // If the dialog value is not valid JSON, the exception is printed and the dialog
                // is skipped, but login handling below still runs.
                if (!TextUtils.isEmpty(dialog)) {
                    try {
                        JSONObject object = new JSONObject(dialog);
                        String targetUrl = JsonUtil.getString(object, "target_url");
                        boolean touchBackClose = "2".equals(JsonUtil.getString(object, "touch_back_close")) ? false
                                : closeOnBack;
                        SdkEntry.showWebDialog(controller.context, targetUrl, touchBackClose, true, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if ("new".equals(bundle.getString("type"))) {
                    // Starts a fresh login and tells the game a switch is under way; the token in
                    // this response is not reported.
                    controller.userLoginS(controller.context);
                    loginCallback.onSwitch();
                } else {
                    // Only token and cch_data are copied; other keys from the server bundle do not
                    // reach the game.
                    Bundle result = new Bundle();
                    result.putString("token", bundle.getString("token"));
                    result.putString("cch_data", bundle.getString("cch_data"));
                    String appActive = bundle.getString("app_active");
                    if (TextUtils.isEmpty(appActive)) {
                        loginCallback.onSuccess(result);
                    } else {
                        controller.queryAppActive(appActive, new MResultCallback() {
                            @Override
                            public void onFail(String error) {
                                loginCallback.onFail(error);
                            }

                            @Override
                            public void onSuccess() {
                                loginCallback.onSuccess(result);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String error) {
                loginCallback.onFail(error);
            }
        });
    }

    @Override
    public void onFail(int code, String error) {
        loginCallback.onFail(error);
    }
}
