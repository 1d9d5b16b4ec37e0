/*
 * Builds request parameter maps for the account, payment, verification and reporting endpoints and
 * sends them through one HttpClient. Login and registration calls put identity fields into JSON,
 * encrypt it with GameCipher and send it as a single uinfo parameter; the other calls send their
 * fields directly. Many calls add session data from GameSettings and CommonUtil, such as the
 * stored token, game ids or device identifiers. Every public call ends in one of three private
 * senders. Each sender reads its URL from ServerUrls at call time, signs the map and hands the
 * request to HttpClient with the caller's HttpCallBack.
 */
package com.torvato.sdk.confuse.api;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.sdk.framework.crypto.GameCipher;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.confuse.web.PasswordEncryptor;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * context is used for settings lookups, encryption and signing. The HttpClient and SignUtil
     * are created once per ApiClient and reused for every request.
     */
    private Context context;
    private HttpClient httpClient;
    private SignUtil requestSigner;

    public ApiClient(Context context) {
        this.context = context;
        httpClient = new HttpClient(context);
        requestSigner = new SignUtil();
    }

    /**
     * Logs in with an existing token: uname and vname go encrypted inside uinfo, while the token
     * is sent in plain. If building the JSON fails, uinfo is left out, but the request is still
     * sent.
     */
    public void accessTokenLogin(String uname, String vname, String access_token, HttpCallBack callBack, boolean showLoading, String msg) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject info = new JSONObject();
        try {
            info.put("uname", uname);
            info.put("vname", vname);
            params.put("uinfo", GameCipher.encryptForGame(context, info.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("access_token", access_token);
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendPlainRequest("POST", ServerUrls.accessTokenLoginUrl, params, showLoading, msg, callBack);
    }

    /**
     * Copies the PayInfo fields into the order request and adds the stored session token and SDK
     * version. SdkManager.userPay checks that a token is stored before it calls this.
     */
    public void createOrder(PayInfo payInfo, HttpCallBack callBack, boolean showLoading) {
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
        params.put("access_token", GameSettings.getUserToken(context));
        params.put("sdk_ver", GameSettings.getSdkVersion(context));
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));

        sendPlainRequest("POST", ServerUrls.createOrderUrl, params, showLoading, "", callBack);
    }

    /**
     * The password is encrypted by PasswordEncryptor and then encrypted again as part of the uinfo
     * JSON. Any exception in this step is logged at debug level and uinfo is left out of the
     * request.
     */
    public void login(String uname, String password, HttpCallBack callBack, boolean showLoading, String msg) {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject info = new JSONObject();
            info.put("uname", uname);
            info.put("password", PasswordEncryptor.encrypt(password));
            String cipherInfo = GameCipher.encryptForGame(context, info.toString());
            LogUtil.debug("uinfo = " + cipherInfo);
            params.put("uinfo", cipherInfo);
        } catch (Exception e) {
            LogUtil.debug("登录加密出错");
            e.printStackTrace();
        }
        // A null or empty msg is replaced by the torvato_tips_waiting string resource before it
        // becomes the request tag.
        msg = TextUtils.isEmpty(msg)? CommonUtil.getStringByName("torvato_tips_waiting", context) : msg;
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendPlainRequest("POST", ServerUrls.loginUrl, params, showLoading, msg, callBack);
    }

    /**
     * Only the mobile number is encrypted into uinfo; the SMS code is sent as a plain parameter.
     */
    public void sendMobileQuickLogin(String mobile, String code, HttpCallBack callBack, boolean showLoading, String msg) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject info = new JSONObject();
        try {
            info.put("mobile", mobile);
            params.put("uinfo", GameCipher.encryptForGame(context, info.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("code", code);
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendPlainRequest("POST", ServerUrls.mobileQuickLoginUrl, params, showLoading, msg, callBack);
    }

    /**
     * Uses the stored token and user name, so it queries whichever session GameSettings currently
     * holds. No loading indicator is shown.
     */
    public void queryCurrech(HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", GameSettings.getUserToken(context));
        params.put("uname", GameSettings.getUserName(context));
        params.put("client", "android");
        sendEncodedRequest("POST", ServerUrls.currechUrl, params, false, "", callBack);
    }

    public void queryUname(HttpCallBack callBack, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        // tm is Unix time in whole seconds, because integer division drops the milliseconds; for
        // example, 12345678 ms gives "12345".
        params.put("tm", "" + System.currentTimeMillis() / 1000);
        params.put("gid", GameSettings.getGameId(context));
        params.put("pid", GameSettings.getGamePid(context));
        // This call identifies the device with CommonUtil.getMobileDevId, not the IMEI-based
        // client_id that the login calls send.
        params.put("device_id", CommonUtil.getMobileDevId(context));
        params.put("client", "android");
        sendSignedRequest("POST", ServerUrls.getUnameUrl, params, showLoading, "", callBack);
    }

    /**
     * Packs uinfo the same way as login. If encryption fails, the exception is caught without
     * logging and the request goes out without uinfo.
     */
    public void regAccount(String uname, String password, HttpCallBack callBack, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject info = new JSONObject();
            info.put("uname", uname);
            info.put("password", PasswordEncryptor.encrypt(password));
            String cipherInfo = GameCipher.encryptForGame(context, info.toString());
            LogUtil.debug("uinfo = " + cipherInfo);
            params.put("uinfo", cipherInfo);
        } catch (Exception e) {
        }
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendPlainRequest("POST", ServerUrls.regAccountUrl, params, showLoading, "", callBack);
    }

    /**
     * Works like regAccount but is keyed by mobile number, and the SMS code is added in plain next
     * to uinfo.
     */
    public void regMobile(String mobile, String password, String code, HttpCallBack callBack, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject info = new JSONObject();
            info.put("mobile", mobile);
            info.put("password", PasswordEncryptor.encrypt(password));
            String cipherInfo = GameCipher.encryptForGame(context, info.toString());
            LogUtil.debug("uinfo = " + cipherInfo);
            params.put("uinfo", cipherInfo);
        } catch (Exception e) {
        }
        params.put("code", code);
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendPlainRequest("POST", ServerUrls.regMobileUrl, params, showLoading, "", callBack);
    }

    /**
     * Sends the number and type in plain, together with the timestamp, the gid, pid and mid
     * identifiers and the device id. The tag is a fixed label, not a caller-supplied msg.
     */
    public void sendMobileCode(String mobile, String type, String access_token, HttpCallBack callBack, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("access_token", access_token);
        params.put("client", "android");
        params.put("tm", "" + System.currentTimeMillis() / 1000);
        params.put("gid", GameSettings.getGameId(context));
        params.put("pid", GameSettings.getGamePid(context));
        params.put("mid", GameSettings.getGameMid(context));
        params.put("device_id", CommonUtil.getMobileDevId(context));

        sendSignedRequest("POST", ServerUrls.mobileCodeUrl, params, showLoading, "获取验证码", callBack);
    }

    /**
     * Uses sdkRunUrl, which has a built-in default, and never shows a loading indicator.
     * ActionReportCallback only prints the outcome, so the caller never learns whether the report
     * failed.
     */
    public void reportAction(String action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("run_id", GameSettings.getSdkRunID(context));
        params.put("action", action);
        params.put("sdk_ver", GameSettings.getSdkVersion(context));

        sendPlainRequest("POST", ServerUrls.sdkRunUrl, params, false, "submit", new ActionReportCallback(this, action));
    }

    /**
     * Sends only the user name and the client marker, with no loading indicator.
     */
    public void verifyUserForPwdReset(String uname, HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uname", uname);
        params.put("client", "android");

        sendEncodedRequest("POST", ServerUrls.findPwdVerifyUserUrl, params, false, "", callBack);
    }

    /**
     * The new password is encrypted with PasswordEncryptor on its own, not wrapped in uinfo, and
     * type is fixed to findpwd.
     */
    public void resetPassword(String mobile, String new_pwd, String code, HttpCallBack callBack, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("new_pwd", PasswordEncryptor.encrypt(new_pwd));
        params.put("code", code);
        params.put("type", "findpwd");
        params.put("client", "android");

        sendEncodedRequest("POST", ServerUrls.findPwdUrl, params, showLoading, "", callBack);
    }

    /**
     * Every value comes from stored settings, so the request describes the currently saved
     * session. The timestamp is in seconds, as in queryUname.
     */
    public void submitIdConfirm(HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", GameSettings.getUserToken(context));
        params.put("client", "android");
        params.put("uname", GameSettings.getUserName(context));
        params.put("tm", "" + System.currentTimeMillis() / 1000);
        params.put("gid", GameSettings.getGameId(context));
        params.put("pid", GameSettings.getGamePid(context));

        sendSignedRequest("POST", ServerUrls.idConfirmInfoUrl, params, false, "", callBack);
    }

    // 以下三个方法仅在请求参数的处理方式上不同
    private void sendPlainRequest(String method, String url, HashMap<String, String> params, boolean showLoading, String msg, HttpCallBack callBack) {
        // An empty or null URL, which is what an endpoint ServerUrls has not filled looks like,
        // fails at once through the caller's callback with code 404, and nothing is sent.
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, "url为空");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.setUrl(url);
        // The map goes through SignUtil.signParams with the context, and the request carries
        // whatever that call returns.
        httpParams.setParams(requestSigner.signParams(context, params));
        httpParams.setShowLoading(showLoading);
        httpParams.setTag(msg);
        // The debug flag is copied from LogUtil on every send, so a change to LogUtil.isDebug
        // applies from the next request on.
        httpClient.setDebug(LogUtil.isDebug);
        // Only the exact string GET selects get2. Any other method value, including a lowercase
        // one, is posted. Every caller here passes POST.
        if ("GET".equals(method)) {
            httpClient.get2(httpParams, callBack);
        } else {
            httpClient.post2(httpParams, callBack);
        }
    }
    /**
     * Runs the same steps as sendPlainRequest: a 404 failure on an empty URL, signParams, the
     * loading and tag flags, then get2 or post2 depending on method.
     */
    private void sendEncodedRequest(String method, String url, HashMap<String, String> params, boolean showLoading, String msg, HttpCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, "url为空");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.setUrl(url);
        httpParams.setParams(requestSigner.signParams(context, params));
        httpParams.setShowLoading(showLoading);
        httpParams.setTag(msg);
        httpClient.setDebug(LogUtil.isDebug);
        if ("GET".equals(method)) {
            httpClient.get2(httpParams, callBack);
        } else {
            httpClient.post2(httpParams, callBack);
        }
    }

    /**
     * Follows the same sequence as the other two senders, and the map is signed with signParams as
     * in theirs.
     */
    private void sendSignedRequest(String method, String url, HashMap<String, String> params, boolean showLoading, String msg, HttpCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, "url为空");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.setUrl(url);
        httpParams.setParams(requestSigner.signParams(context, params));
        httpParams.setShowLoading(showLoading);
        httpParams.setTag(msg);
        httpClient.setDebug(LogUtil.isDebug);
        if ("GET".equals(method)) {
            httpClient.get2(httpParams, callBack);
        } else {
            httpClient.post2(httpParams, callBack);
        }
    }
}
