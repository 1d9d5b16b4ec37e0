/*
 * Static helpers that send SDK HTTP calls. mLogin delegates to a fresh SdkApiClient. The other
 * three methods each build an HttpParams with signed parameters, no loading indicator and an empty
 * tag. They then create a new HttpClient whose debug mode follows SdkLogger.enabled and post or
 * get. Nothing is shared between calls, since every call makes its own client.
 */
package com.torvato.sdk.msdk.http;

import android.content.Context;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.utils.SignUtil;
import com.torvato.sdk.mobile.utils.SdkLogger;

import java.util.HashMap;

public class PlatformRequests {
    /**
     * Each login builds a new SdkApiClient for the context and forwards show to login unchanged.
     */
    public static void mLogin(Context context, String token, HttpCallBack callBack, boolean show) {
        SdkApiClient requester = new SdkApiClient(context);
        requester.login(token, callBack, show);
    }

    public static void request(Context context, String httpMethod, String url, HashMap<String, String> params, HttpCallBack callBack) {
        HttpParams reqParams = new HttpParams();
        reqParams.setUrl(url);
        // The map given to HttpParams is the one SignUtil.signParams returns, so whatever signing
        // adds is decided there, not by the caller.
        reqParams.setParams(SignUtil.signParams(context, params));
        reqParams.setShowLoading(false);
        reqParams.setTag("");
        HttpClient httpClient = new HttpClient(context);
        httpClient.setDebug(SdkLogger.enabled);
        // Only the exact string "POST" selects post; "post", null or any other method falls
        // through to get.
        if ("POST".equals(httpMethod)) {
            httpClient.post(reqParams, callBack);
        } else {
            httpClient.get(reqParams, callBack);
        }
    }

    public static void requestCommon(Context context, String httpMethod, String url, HashMap<String, String> params, HttpCallBack callBack) {
        HttpParams reqParams = new HttpParams();
        reqParams.setUrl(url);
        reqParams.setParams(SignUtil.signParams(context, params));
        reqParams.setShowLoading(false);
        reqParams.setTag("");
        HttpClient httpClient = new HttpClient(context);
        httpClient.setDebug(SdkLogger.enabled);
        if ("POST".equals(httpMethod)) {
            httpClient.post(reqParams, callBack);
        } else {
            httpClient.get(reqParams, callBack);
        }
    }

    public static void requestFree(Context context, String httpMethod, String url, HashMap<String, String> params, HttpCallBack callBack) {
        HttpParams reqParams = new HttpParams();
        reqParams.setUrl(url);
        reqParams.setParams(SignUtil.signParams(context, params));
        reqParams.setShowLoading(false);
        reqParams.setTag("");
        HttpClient httpClient = new HttpClient(context);
        httpClient.setDebug(SdkLogger.enabled);
        if ("POST".equals(httpMethod)) {
            httpClient.post(reqParams, callBack);
        } else {
            httpClient.get(reqParams, callBack);
        }
    }
}
