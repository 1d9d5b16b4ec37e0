/*
 * Holds the endpoint addresses that the SDK's HTTP calls read, as mutable static fields, and
 * overwrites them from JSON configuration sent by the server. A few logging and init endpoints
 * start with built-in values and the rest start empty. A request that reads an empty field has no
 * address until a parse method fills it. Each parse method looks for its own top-level key and
 * walks fixed nested keys, mostly through resolveUrl. Requests read these fields when they are
 * built, so a parse only affects requests made after it.
 */
package com.torvato.sdk.msdk.http;

import android.text.TextUtils;

import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.mobile.utils.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUrls {

    public static String initUrl = "http://sdkapi.game.example/api/v1/sy/init";
    public static String deviceUrl = "http://log.game.example/api/v1/device/index";
    public static String sdkRunUrl = "http://log.game.example/api/v1/sdkRun/index";
    public static String sdkExUrl = "http://log.game.example/api/v1/sdkEx/index";
    public static String redEnvelopeTaskUrl = "https://partner.game.example/api/v1/partner/redenvelope/task";
    public static String roleUrl = "";
    public static String createOrderUrl = "";
    public static String queryOrderUrl = "";
    public static String loginUrl = "";
    public static String redeemCodeUrl = "";
    public static String activeCodeUrl = "";

    /**
     * Target of fetchConfig; it stays empty until parseCollectConfig sees a "config" entry.
     */
    public static String configUrl = "";

    public static String customerServiceUrl = "";
    public static String superVipUrl = "";
    public static String helpUrl = ""; //帮助中心地址

    public static String idAuthUrl = "";
    public static String tipsUrl = "";


    /**
     * 采集相关配置解析
     */
    public static void parseCollectConfig(JSONObject collectObject) throws JSONException {
        if (collectObject.has("collect")) {
            // The value is read as text and parsed again, so "collect" may be either a nested
            // object or a string holding JSON. Text that cannot be parsed throws JSONException to
            // the caller.
            JSONObject object = new JSONObject(collectObject.getString("collect"));
            deviceUrl = resolveUrl(object, "device", deviceUrl);
            roleUrl = resolveUrl(object, "role", roleUrl);
            sdkExUrl = resolveUrl(object, "sdkEx", sdkExUrl);
            sdkRunUrl = resolveUrl(object, "sdkRun", sdkRunUrl);
            configUrl = resolveUrl(object, "config", configUrl);
            // This runs after sdkRunUrl has already been updated, so its fallback is the new
            // value. ServerUrls.sdkRunUrl therefore ends up equal to sdkRunUrl whether or not the
            // key is present.
            ServerUrls.sdkRunUrl = resolveUrl(object, "sdkRun", sdkRunUrl);
        }
    }


    /**
     * 接口相关静态配置解析
     */
    public static void parseUrlConfig(JSONObject urlConfig) throws JSONException {
        if (urlConfig.has("url")) {
            JSONObject urlsObject = urlConfig.getJSONObject("url");
            if (urlsObject.has("sideBar")) {
                JSONObject sideBar = urlsObject.getJSONObject("sideBar");
                // This uses optString instead of resolveUrl, so an explicit empty string here
                // replaces the current address instead of being ignored.
                idAuthUrl = sideBar.optString("idAuth", idAuthUrl);
                tipsUrl = sideBar.optString("tips", tipsUrl);

            }
            if (urlsObject.has("api")) {
                JSONObject apiObject = urlsObject.getJSONObject("api");
                if (apiObject.has("user")) {
                    JSONObject userObject = apiObject.getJSONObject("user");
                    loginUrl = resolveUrl(userObject, "login", loginUrl);
                    redeemCodeUrl = resolveUrl(userObject, "redeemCode", redeemCodeUrl);
                    activeCodeUrl = resolveUrl(userObject, "activeCode", activeCodeUrl);
                }

                if (apiObject.has("order")) {
                    JSONObject orderObject = apiObject.getJSONObject("order");
                    createOrderUrl = resolveUrl(orderObject, "createOrder", createOrderUrl);
                    queryOrderUrl = resolveUrl(orderObject, "queryOrder", queryOrderUrl);
                }
            }
        }

    }


    /**
     * 其他服务相关配置解析
     */
    public static void parseBarConfig(JSONObject configObject) throws JSONException {
        if (configObject.has("bar")) {
            JSONObject object = configObject.getJSONObject("bar");
            customerServiceUrl = resolveUrl(object, "customerService", customerServiceUrl);
            superVipUrl = resolveUrl(object, "superVip", superVipUrl);
            helpUrl = resolveUrl(object, "help", helpUrl);
        }
    }


    /**
     * 解析配置，键不存在或为空时返回默认地址
     */
    public static String resolveUrl(JSONObject jsonObject, String key, String defUrl) throws JSONException {
        // getString turns non-string values into text, so a number under the key comes back as its
        // digits. A null jsonObject also falls back to defUrl.
        if (jsonObject != null && jsonObject.has(key) && !TextUtils.isEmpty(jsonObject.getString(key))) {
            SdkLogger.logDebugWithTag("MReqUrls", key + "有更新！新地址：" +  jsonObject.getString(key));
            return jsonObject.getString(key);
        }
        return defUrl;
    }


}
