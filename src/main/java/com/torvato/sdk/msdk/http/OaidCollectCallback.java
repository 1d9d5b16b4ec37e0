/*
 * Runs once MSAManager reports an OAID, then sends the device-collection POST to ApiUrls.deviceUrl
 * through SdkApiClient.sendRequest. Before sending, it adds client_id from CommonUtil.getPhoneIMEI
 * to the caller's params map, changing that map in place. The OAID itself is only logged, not
 * added to the request.
 */
package com.torvato.sdk.msdk.http;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.model.MSAManager;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.mobile.utils.SdkLogger;

import java.util.HashMap;

/**
 * OAID设备上报回调
 */
class OaidCollectCallback implements MSAManager.Callback {
    OaidCollectCallback(SdkApiClient apiClient, HashMap params, boolean flag, HttpCallBack callback) {
        this.requester = apiClient;
        this.params = params;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void callback(String oaid) {
        params.put("client_id", CommonUtil.getPhoneIMEI(requester.context));
        SdkLogger.logInfoWithTag("MSAManager", "API_M_COLLECT_DEVICE client_id = " + params.get("client_id") + " oaid = " + oaid);
        requester.sendRequest("POST", ApiUrls.deviceUrl, params, flag, callback);
    }

    final HttpCallBack callback;
    final boolean flag;
    final HashMap params;
    final SdkApiClient requester;
}
