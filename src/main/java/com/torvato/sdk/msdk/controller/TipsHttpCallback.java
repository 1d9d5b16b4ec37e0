/*
 * Reads the heartbeat response. Only a JSON code of 104 acts: it stops the heartbeat and shows a
 * tips dialog on host.activity, and ExitCallback handles the confirmation. Other codes do nothing,
 * and parse errors are only printed.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.mobile.utils.MViewUtil;
import com.torvato.sdk.mobile.utils.SdkLogger;

import org.json.JSONObject;

public class TipsHttpCallback implements HttpCallBack {
    final HeartbeatManager host;

    TipsHttpCallback(HeartbeatManager host) {
        this.host = host;
    }

    @Override
    public void onFail(int code, String error) {
        HeartbeatManager.log("code = " + code + " errorMsg = " + error);
    }

    @Override
    public void onSuccess(String content) {
        SdkLogger.logInfo("content = " + content);
        try {
            JSONObject json = new JSONObject(content);
            if (json.optInt("code") == 104) {
                HeartbeatManager.stop();
                String msg = json.optString("msg");
                // canBack defaults to false and exit to true, so when neither field is present,
                // confirming the dialog ends the process. A missing msg becomes an empty string.
                boolean canBack = json.optBoolean("canBack", false);
                boolean exitFlag = json.optBoolean("exit", true);
                MViewUtil.showTips(host.activity, msg, canBack, new ExitCallback(this, exitFlag));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
