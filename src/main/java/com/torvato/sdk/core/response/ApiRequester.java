/*
 * Builds form parameters for the SDK's account, SMS, payment, run-log and query endpoints and
 * posts them through one HttpClient per instance. Each public method fills a HashMap with its
 * arguments, device values from CommonUtil and session values from SdkSettings. For credentials it
 * also adds an encrypted "uinfo" JSON value. The map then goes to one of three private senders.
 * The senders read the target address from ApiConfig's static fields at call time and sign the
 * parameters. They report results only through the supplied HttpCallBack, so a call made before
 * ApiConfig is loaded fails with code 404.
 */
package com.torvato.sdk.core.response;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.sdk.framework.crypto.GameCipher;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.SignUtil;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.confuse.web.PasswordEncryptor;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequester {
    private Context context;
    private HttpClient httpClient;
    private SignUtil paramSigner;

    public ApiRequester(Context context) {
        this.context = context;
        httpClient = new HttpClient(context);
        paramSigner = new SignUtil();
    }

    /**
     * The username and encoded password travel only inside the GameCipher-encrypted "uinfo" value.
     * If building or encrypting it throws, the error is logged and the request still goes out
     * without "uinfo".
     */
    public void login(String uname, String pwd, HttpCallBack callBack, boolean canShowLoading, String loadingText) {
        HashMap<String, String> params = new HashMap<>();
        String uinfo;
        try {
            JSONObject uinfoObject = new JSONObject();
            uinfoObject.put("uname", uname);
            uinfoObject.put("password", PasswordEncryptor.encode(pwd));
            uinfo = GameCipher.encryptForGame(context, uinfoObject.toString());
            LogUtil.log("uinfo = " + uinfo);
            params.put("uinfo", uinfo);
        } catch (Exception e) {
            LogUtil.log("\u767b\u5f55\u52a0\u5bc6\u51fa\u9519");
            e.printStackTrace();
        }
        // An empty or null loadingText falls back to the torvato_tips_waiting string resource. The
        // other login methods pass loadingText through untouched.
        String hintText = TextUtils.isEmpty(loadingText) ?
                CommonUtil.getStringByName("torvato_tips_waiting", context) : loadingText;
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendRequest("POST", ApiConfig.loginUrl, params, canShowLoading, hintText, callBack);
    }

    /**
     * Sends uname and vname encrypted in "uinfo", with the access token as a separate plain
     * parameter. Only JSONException is caught here, so a runtime exception thrown during
     * encryption propagates to the caller.
     */
    public void accessTokenLogin(String uname, String vname, String accessToken, HttpCallBack callBack,
                                 boolean canShowLoading, String loadingText) {
        HashMap<String, String> params = new HashMap<>();

        String uinfo;
        JSONObject uinfoObject = new JSONObject();
        try {
            uinfoObject.put("uname", uname);
            uinfoObject.put("vname", vname);
            uinfo = GameCipher.encryptForGame(context, uinfoObject.toString());
            params.put("uinfo", uinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("access_token", accessToken);
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendRequest("POST", ApiConfig.accessTokenLoginUrl, params, canShowLoading, loadingText, callBack);
    }

    /**
     * Only the mobile number is encrypted; the SMS code travels as its own plain "code" parameter.
     */
    public void mobileQuickLogin(String mobile, String code, final HttpCallBack callBack,
                                 final boolean canShowLoading, final String loadingText) {

        HashMap<String, String> params = new HashMap<>();
        String uinfo;
        JSONObject uinfoObject = new JSONObject();
        try {
            uinfoObject.put("mobile", mobile);
            uinfo = GameCipher.encryptForGame(context, uinfoObject.toString());
            params.put("uinfo", uinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("code", code);
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendRequest("POST", ApiConfig.mobileQuickLoginUrl, params, canShowLoading, loadingText, callBack);
    }


    /**
     * Builds the same payload as login but posts it to regAccountUrl with an empty loading text.
     * Any exception while building "uinfo" is ignored, and the request is sent without that value.
     */
    public void register(String username, String pwd, HttpCallBack callBack, boolean canShowLoading) {
        HashMap<String, String> params = new HashMap<>();
        String uinfo;
        try {
            JSONObject uinfoObject = new JSONObject();
            uinfoObject.put("uname", username);
            uinfoObject.put("password", PasswordEncryptor.encode(pwd));
            uinfo = GameCipher.encryptForGame(context, uinfoObject.toString());
            LogUtil.log("uinfo = " + uinfo);
            params.put("uinfo", uinfo);
        } catch (Exception e) {
        }
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendRequest("POST", ApiConfig.regAccountUrl, params, canShowLoading, "", callBack);
    }

    /**
     * The SMS code goes in "code" next to the encrypted mobile number and encoded password.
     */
    public void registerMobile(String mobile, String password, String mobileCode,
                               HttpCallBack callBack, boolean canShowLoading) {
        HashMap<String, String> params = new HashMap<>();
        String uinfo;
        try {
            JSONObject uinfoObject = new JSONObject();

            uinfoObject.put("mobile", mobile);
            uinfoObject.put("password", PasswordEncryptor.encode(password));
            uinfo = GameCipher.encryptForGame(context, uinfoObject.toString());
            LogUtil.log("uinfo = " + uinfo);
            params.put("uinfo", uinfo);
        } catch (Exception e) {

        }
        params.put("code", mobileCode);
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendRequest("POST", ApiConfig.regMobileUrl, params, canShowLoading, "", callBack);
    }


    /**
     * Unlike the login and registration calls, this adds no client_id; type and token are
     * forwarded exactly as given.
     */
    public void sendMobileCode(String mobile, String type, String token, HttpCallBack httpCallBack,
                               boolean canShowLoading) {
        HashMap<String, String> postParams;
        postParams = new HashMap<>();
        postParams.put("mobile", mobile);
        postParams.put("type", type);
        postParams.put("access_token", token);
        postParams.put("client", "android");
        sendRequest("POST", ApiConfig.mobileCodeUrl, postParams, canShowLoading, "", httpCallBack);
    }

    /**
     * payInfo must be non-null, because every getter is called on it. The access token and SDK
     * version are read from SdkSettings at call time rather than passed in.
     */
    public void createOrder(PayInfo payInfo, HttpCallBack callBack, boolean canShowLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("amt", payInfo.getMoney());
        params.put("goods_name", payInfo.getOrderName());
        params.put("game_order_no", payInfo.getOrderNo());
        params.put("game_ext", payInfo.getOrderExt());
        params.put("role_id", payInfo.getRoleId());
        params.put("role_name", payInfo.getRoleName());
        params.put("role_level", payInfo.getRoleLevel());
        params.put("server_id", payInfo.getServerId());
        params.put("server_name", payInfo.getServerName());

        params.put("access_token", SdkSettings.getUserToken(context));
        params.put("sdk_ver", SdkSettings.getSdkVersion(context));
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendRequest("POST", ApiConfig.createOrderUrl, params, canShowLoading, "", callBack);
    }

    /**
     * Uses sdkRunUrl, which has a built-in default, and shows no loading dialog. The outcome is
     * only printed to standard output, so the caller receives no result.
     */
    public void submitRunLog(final String action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("run_id", SdkSettings.getSdkRunID(context));
        params.put("action", action);
        params.put("sdk_ver", SdkSettings.getSdkVersion(context));
        sendRequest("POST", ApiConfig.sdkRunUrl, params, false, "submit", new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                System.out.println(action+"\u63d0\u4ea4\u6210\u529f");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                System.out.println(action+"\u63d0\u4ea4\u5931\u8d25");
            }
        });
    }

    public void fetchUserName(HttpCallBack callBack, boolean canShowLoading) {
        HashMap<String, String> params = new HashMap<>();
        // This is Unix time in seconds: 1234567890123 ms divided by 1000 with integer division
        // gives 1234567890.
        long tm = System.currentTimeMillis() / 1000;
        params.put("tm", tm + "");
        params.put("gid", SdkSettings.getGameId(context));
        params.put("pid", SdkSettings.getGamePid(context));
        params.put("device_id", CommonUtil.getMobileDevId(context));
        params.put("client", "android");
        // This request goes through sendRequestWithSecret, which runs the same checks, signing and
        // dispatch as sendRequest.
        sendRequestWithSecret("POST", ApiConfig.getUnameUrl, params, canShowLoading, "", callBack);
    }

    /**
     * The username is sent in plain form rather than inside an encrypted "uinfo", and no loading
     * dialog is shown.
     */
    public void verifyUserForPwd(String uname, HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uname", uname);
        params.put("client", "android");
        sendRequestWithParams("POST", ApiConfig.findPwdVerifyUserUrl, params, false, "", callBack);
    }

    public void resetPassword(String mobile, String password, String code, HttpCallBack callBack,
                              boolean showLoadingDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The new password is encoded but not wrapped in GameCipher encryption, and type is fixed
        // to "findpwd".
        params.put("new_pwd", PasswordEncryptor.encode(password));
        params.put("code", code);
        params.put("type", "findpwd");
        params.put("client", "android");
        sendRequestWithParams("POST", ApiConfig.findPwdUrl, params, showLoadingDialog, "", callBack);
    }

    /**
     * Identifies the user by the stored token and name and adds the same tm, gid and pid fields
     * that fetchUserName sends.
     */
    public void queryIdConfirmInfo(HttpCallBack httpCallBack) {
        HashMap<String, String> params = new HashMap<>();

        params.put("access_token", SdkSettings.getUserToken(context));
        params.put("client", "android");
        params.put("uname", SdkSettings.getUserName(context));
        long tm = System.currentTimeMillis() / 1000;
        params.put("tm", tm + "");
        params.put("gid", SdkSettings.getGameId(context));
        params.put("pid", SdkSettings.getGamePid(context));
        sendRequestWithSecret("POST", ApiConfig.idConfirmInfoUrl, params, false, "", httpCallBack);
    }

    /**
     * Posts to currechUrl, which loadApiUrls reads from a plain string key under "api".
     */
    public void queryCurrech(HttpCallBack httpCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", SdkSettings.getUserToken(context));
        params.put("uname", SdkSettings.getUserName(context));
        params.put("client", "android");
        sendRequestWithParams("POST", ApiConfig.currechUrl, params, false, "", httpCallBack);
    }

    /**
     * Returns early through callBack.onFail(404, ...) when the address is null or empty, as it is
     * for any ApiConfig field not yet loaded. callBack must therefore be non-null. Only the exact
     * string "GET" selects a GET request; any other value, including lowercase "get" or null, is
     * sent as POST.
     */
    private void sendRequest(String method, String url, HashMap<String, String> params, boolean showLoading,
                             String dialogMsg, HttpCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, "url\u4e3a\u7a7a");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.setUrl(url);
        // Parameters are signed here, after the calling method has finished filling the map.
        httpParams.setParams(SignUtil.signParams(context, params));
        httpParams.setShowLoading(showLoading);
        httpParams.setLoadingText(dialogMsg);
        // The client's debug flag is copied from LogUtil.isDebug on every request, so a change to
        // that flag applies to the next call.
        httpClient.setDebug(LogUtil.isDebug);
        if ("GET".equals(method)) {
            httpClient.get(httpParams, callBack);
        } else {
            httpClient.post(httpParams, callBack);
        }
    }


    /**
     * Performs the same steps as sendRequest in the same order: the empty-address check, signing,
     * the loading settings and the GET/POST choice.
     */
    private void sendRequestWithParams(String type, String url, HashMap<String, String> params, boolean isShow,
                                       String showMsg, HttpCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, "url\u4e3a\u7a7a");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.setUrl(url);
        httpParams.setParams(SignUtil.signParams(context, params));
        httpParams.setShowLoading(isShow);
        httpParams.setLoadingText(showMsg);
        httpClient.setDebug(LogUtil.isDebug);
        if ("GET".equals(type)) {
            httpClient.get(httpParams, callBack);
        } else {
            httpClient.post(httpParams, callBack);
        }
    }

    /**
     * Runs the same checks, signing and dispatch as sendRequest. fetchUserName and
     * queryIdConfirmInfo are the callers that use it.
     */
    private void sendRequestWithSecret(String type, String url, HashMap<String, String> params, boolean isShow,
                                       String showMsg, HttpCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, "url\u4e3a\u7a7a");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.setUrl(url);
        httpParams.setParams(SignUtil.signParams(context, params));
        httpParams.setShowLoading(isShow);
        httpParams.setLoadingText(showMsg);
        httpClient.setDebug(LogUtil.isDebug);
        if ("GET".equals(type)) {
            httpClient.get(httpParams, callBack);
        } else {
            // For a non-empty address the callback is handed to HttpClient unchanged, so all
            // success and failure reporting from here on comes from HttpClient.
            httpClient.post(httpParams, callBack);
        }
    }

}
