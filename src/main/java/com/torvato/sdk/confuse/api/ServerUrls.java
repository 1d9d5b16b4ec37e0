/*
 * Holds the server endpoints as process-wide static strings that request code reads at call time,
 * and overwrites them from configuration JSON. Each parse method looks up named sections and, key
 * by key, keeps the current value unless the JSON supplies a non-empty string, so a partial update
 * leaves the other endpoints unchanged. Until a parse fills them, most endpoints are empty
 * strings, and ApiClient turns an empty URL into an immediate failure.
 */
package com.torvato.sdk.confuse.api;

import android.text.TextUtils;

import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerUrls {

    public static String accessTokenLoginUrl = "";
    /**
     * Starts as null rather than empty. readUrl returns the current value as its fallback, so this
     * stays null until a sideBar section supplies agreement.
     */
    public static String agreementUrl ;
    public static String currechUrl = "";
    public static String customerServiceUrl = "";
    public static String gameCenterUrl = "";
    public static String gameGiftUrl = "";
    public static String getUnameUrl = "";
    public static String helpUrl = "";
    public static String msgUrl = "";
    public static String nameAuthUrl = "";
    public static String regAccountUrl = "";
    public static String regMobileUrl = "";
    /**
     * This is the only endpoint with a built-in default, so action reports can be sent before any
     * configuration is parsed.
     */
    public static String sdkRunUrl = "http://logapi.vendor.example/api/v1/sdkRun/index";
    public static String sidebarUrl = "";
    public static String userCenterUrl = "";
    public static String mobileCodeUrl = "";
    public static String loginUrl = "";
    public static String mobileQuickLoginUrl = "";
    public static String idConfirmInfoUrl = "";
    public static String guardConfirmInfoUrl = "";
    public static String createOrderUrl = "";
    public static String extraUrl = "";
    public static String findPwdVerifyUserUrl = "";
    public static String findPwdUrl = "";
    public static String queryOrderUrl = "";
    public static String userVerifiedUrl = "";
    public static String superVipUrl = "";
    public static String tipsUrl = "";
    public static String fallbackUrl = "";
    public static String idAuthUrl = "";
    public static String reservedUrl = "";
    public static String spareUrl = "";
    public static String goToPlayUrl = "";

    /**
     * Reads user, smsCode and order as objects nested under api, while currech is a string
     * directly under api. A null object, or one without api, changes nothing. If user or smsCode
     * is present but is not an object, getJSONObject throws JSONException.
     */
    public static void parseApiUrls(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null && jsonObject.has("api")) {
            JSONObject data = JsonUtil.getJSONObject(jsonObject, "api");
            if (data.has("user")) {
                JSONObject user = data.getJSONObject("user");
                loginUrl = readUrl(user, "login", loginUrl);
                accessTokenLoginUrl = readUrl(user, "accessTokenLogin", accessTokenLoginUrl);
                mobileQuickLoginUrl = readUrl(user, "mobileQuickLogin", mobileQuickLoginUrl);
                regAccountUrl = readUrl(user, "regAccount", regAccountUrl);
                regMobileUrl = readUrl(user, "regMobile", regMobileUrl);
                getUnameUrl = readUrl(user, "getUname", getUnameUrl);
                findPwdUrl = readUrl(user, "findPwd", findPwdUrl);
                findPwdVerifyUserUrl = readUrl(user, "findPwdVerifyUser", findPwdVerifyUserUrl);
                idConfirmInfoUrl = readUrl(user, "idConfirmInfo", idConfirmInfoUrl);
                guardConfirmInfoUrl = readUrl(user, "guardConfirmInfo", guardConfirmInfoUrl);
            }
            if (data.has("smsCode")) {
                JSONObject smsCode = data.getJSONObject("smsCode");
                mobileCodeUrl = readUrl(smsCode, "mobileCode", mobileCodeUrl);
            }
            if (data.has("order")) {
                JSONObject order = JsonUtil.getJSONObject(data, "order");
                createOrderUrl = readUrl(order, "createOrder", createOrderUrl);
                queryOrderUrl = readUrl(order, "queryOrder", queryOrderUrl);
            }
            if (data.has("currech")) {
                currechUrl = readUrl(data, "currech", currechUrl);
            }
        }
    }

    /**
     * Unlike parseApiUrls, this method does not null-check its argument. It reads sideBar and play
     * at the top level of the given object, not under api.
     */
    public static void parseSideBarUrls(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("sideBar")) {
            JSONObject sideBar = jsonObject.getJSONObject("sideBar");
            if (sideBar != null) {
                gameGiftUrl = readUrl(sideBar, "gameGift", gameGiftUrl);
                helpUrl = readUrl(sideBar, "help", helpUrl);
                userCenterUrl = readUrl(sideBar, "userCenter", userCenterUrl);
                msgUrl = readUrl(sideBar, "msg", msgUrl);
                customerServiceUrl = readUrl(sideBar, "customerService", customerServiceUrl);
                gameCenterUrl = readUrl(sideBar, "gameCenter", gameCenterUrl);
                userVerifiedUrl = readUrl(sideBar, "userVerified", userVerifiedUrl);
                nameAuthUrl = readUrl(sideBar, "nameAuth", nameAuthUrl);
                idAuthUrl = readUrl(sideBar, "idAuth", idAuthUrl);
                tipsUrl = readUrl(sideBar, "tips", tipsUrl);
                superVipUrl = readUrl(sideBar, "superVip", superVipUrl);
                agreementUrl = readUrl(sideBar, "agreement", agreementUrl);
                sidebarUrl = readUrl(sideBar, "sidebar", sidebarUrl);
            }
        }
        if (jsonObject.has("play")) {
            JSONObject user = jsonObject.getJSONObject("play");
            goToPlayUrl = readUrl(user, "goToPlay", goToPlayUrl);
        }
    }

    /**
     * 返回 key 对应的非空地址，否则返回默认地址
     */
    public static String readUrl(JSONObject sideBar, String key, String defaultUrl) throws JSONException {
        // The first parameter accepts any section object, not only the side bar. isNull is true
        // both for a missing key and for JSON null, so neither case reaches getString. For
        // example, {"help":""} keeps the default, while {"help":"h"} logs the change and returns
        // "h".
        if (sideBar != null && !sideBar.isNull(key) && !TextUtils.isEmpty(sideBar.getString(key))) {
            LogUtil.info(key + "有更新！新地址：" + sideBar.getString(key));
            return sideBar.getString(key);
        }
        return defaultUrl;
    }
}
