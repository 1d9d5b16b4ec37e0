/*
 * Holds the SDK's endpoint addresses as mutable static fields and overwrites them from
 * server-supplied JSON. loadApiUrls reads the nested "api" object, and loadSideBarUrls reads the
 * top-level "sideBar" and "play" objects. Both send every key through updateUrl, which keeps the
 * current value unless the JSON gives a non-empty string. Other classes read these fields directly
 * at request time, so a field that is still empty or null means no loader has supplied it.
 */
package com.torvato.sdk.core.response;

import android.text.TextUtils;

import com.torvato.sdk.framework.utils.JsonUtil;
import com.torvato.sdk.framework.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiConfig {
    /**
     * This is the only address with a built-in value, so ApiRequester.submitRunLog can post before
     * any configuration is loaded. Every other field stays empty until a loader fills it, and
     * agreementUrl stays null.
     */
    public static String sdkRunUrl = "http://logapi.gamesdk.example/api/v1/sdkRun/index";
    public static String loginUrl = "";
    public static String mobileQuickLoginUrl = "";
    public static String accessTokenLoginUrl = "";
    public static String regAccountUrl = "";
    public static String regMobileUrl = "";
    public static String getUnameUrl = "";
    public static String spareUserUrl = "";
    public static String mobileCodeUrl = "";
    public static String findPwdVerifyUserUrl = "";
    public static String findPwdUrl = "";
    public static String idConfirmInfoUrl = "";
    public static String guardConfirmInfoUrl = "";
    public static String createOrderUrl = "";
    public static String queryOrderUrl = "";
    public static String currechUrl = "";
    public static String goToPlayUrl = "";
    public static String sidebarUrl = "";
    public static String userCenterUrl = "";
    public static String msgUrl = "";
    public static String gameGiftUrl = "";
    public static String gameCenterUrl = "";
    public static String customerServiceUrl = "";
    public static String spareSideBarUrl = "";
    public static String helpUrl = "";
    public static String nameAuthUrl = "";
    public static String userVerifiedUrl = "";
    public static String superVipUrl = "";
    public static String spareExtraUrl = "";
    public static String spareBackupUrl = "";
    public static String agreementUrl;

    /**
     * Does nothing when json is null or has no "api" key. Each of "user", "smsCode" and "order" is
     * read only if present. "currech" is a plain string directly under "api", not a nested object.
     * Fields are assigned one at a time, so if a later section throws, the URLs set before it keep
     * their new values.
     */
    public static void loadApiUrls(JSONObject json) {
        try {
            if (json == null || !json.has("api")) {
                return;
            }
            JSONObject api = JsonUtil.getJSONObject(json, "api");

            // 用户模块地址
            if (api.has("user")) {
                JSONObject user = api.getJSONObject("user");
                loginUrl = updateUrl(user, "login", loginUrl);
                accessTokenLoginUrl = updateUrl(user, "accessTokenLogin", accessTokenLoginUrl);
                mobileQuickLoginUrl = updateUrl(user, "mobileQuickLogin", mobileQuickLoginUrl);
                regAccountUrl = updateUrl(user, "regAccount", regAccountUrl);
                regMobileUrl = updateUrl(user, "regMobile", regMobileUrl);
                getUnameUrl = updateUrl(user, "getUname", getUnameUrl);
                findPwdUrl = updateUrl(user, "findPwd", findPwdUrl);
                findPwdVerifyUserUrl = updateUrl(user, "findPwdVerifyUser", findPwdVerifyUserUrl);
                idConfirmInfoUrl = updateUrl(user, "idConfirmInfo", idConfirmInfoUrl);
                guardConfirmInfoUrl = updateUrl(user, "guardConfirmInfo", guardConfirmInfoUrl);
            }
            if (api.has("smsCode")) {
                JSONObject smsCode = api.getJSONObject("smsCode");
                mobileCodeUrl = updateUrl(smsCode, "mobileCode", mobileCodeUrl);
            }

            // 订单模块地址
            if (api.has("order")) {
                JSONObject order = JsonUtil.getJSONObject(api, "order");
                createOrderUrl = updateUrl(order, "createOrder", createOrderUrl);
                queryOrderUrl = updateUrl(order, "queryOrder", queryOrderUrl);
            }

            if (api.has("currech")) {
                currechUrl = updateUrl(api, "currech", currechUrl);
            }
        } catch (Throwable thrown) {
            // A JSONException reaches the caller unchanged even though this method declares no
            // checked exceptions. For example, this happens when "user" holds a string instead of
            // an object.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike loadApiUrls, this method needs a non-null json. A "sideBar" or "play" value that is
     * not an object throws JSONException to the caller. The two sections are independent, and
     * either may be absent.
     */
    public static void loadSideBarUrls(JSONObject json) throws JSONException {
        if (json.has("sideBar")) {
            JSONObject sideBarJsonObject = json.getJSONObject("sideBar");
            if (sideBarJsonObject != null) {
                gameGiftUrl = updateUrl(sideBarJsonObject, "gameGift", gameGiftUrl);
                helpUrl = updateUrl(sideBarJsonObject, "help", helpUrl);
                userCenterUrl = updateUrl(sideBarJsonObject, "userCenter", userCenterUrl);
                msgUrl = updateUrl(sideBarJsonObject, "msg", msgUrl);
                customerServiceUrl = updateUrl(sideBarJsonObject, "customerService", customerServiceUrl);
                gameCenterUrl = updateUrl(sideBarJsonObject, "gameCenter", gameCenterUrl);
                userVerifiedUrl = updateUrl(sideBarJsonObject, "userVerified", userVerifiedUrl);
                nameAuthUrl = updateUrl(sideBarJsonObject, "nameAuth", nameAuthUrl);
                superVipUrl = updateUrl(sideBarJsonObject, "superVip", superVipUrl);
                agreementUrl = updateUrl(sideBarJsonObject, "agreement", agreementUrl);
                sidebarUrl = updateUrl(sideBarJsonObject, "sidebar", sidebarUrl);
            }
        }

        //play
        if (json.has("play")) {
            JSONObject playJsonObject = json.getJSONObject("play");
            goToPlayUrl = updateUrl(playJsonObject, "goToPlay", goToPlayUrl);
        }
    }

    // 更新url
    public static String updateUrl(JSONObject jsonObject, String key, String defaultUrl) throws JSONException {
        if (jsonObject != null && jsonObject.has(key) && !TextUtils.isEmpty(jsonObject.getString(key))) {
            LogUtil.info(key + "\u6709\u66f4\u65b0\uff01\u65b0\u5730\u5740\uff1a" + jsonObject.getString(key));
            defaultUrl = jsonObject.getString(key);
        }
        return defaultUrl;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown as-is. The RuntimeException return type only lets callers
        // write throw sneakyThrow(...); no value is ever returned.
        throw (T) thrown;
    }
}
