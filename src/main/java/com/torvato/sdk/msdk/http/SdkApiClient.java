/*
 * Builds the parameter map for each SDK backend call and sends it through one shared HttpClient.
 * Most public methods collect values from GameSettings, CommonUtil and the device, then pass the
 * map to sendRequest or requestWithUrl. Those sign it with SignUtil, wrap it in HttpParams and
 * send it as POST or GET depending on the method string. Endpoint addresses are read from ApiUrls
 * at call time, so calls that rely on server configuration need the ApiUrls parse methods to have
 * run first. Replies go to the caller's HttpCallBack or to small callback classes that receive
 * this client and the action name.
 */
package com.torvato.sdk.msdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.model.MSAManager;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.utils.SignUtil;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.mobile.utils.SdkLogger;

import java.util.HashMap;

public class SdkApiClient {

    Context context;
    /**
     * Created once per client and reused for every request; its debug flag is reset from
     * SdkLogger.enabled before each send.
     */
    private HttpClient httpClient;

    public SdkApiClient(Context context) {
        this.context = context;
        httpClient = new HttpClient(context);
    }


    public void sendInit(HttpCallBack callback, boolean showLoading) {
        // initUrl has a built-in value, so this call can be made before any server configuration
        // has been parsed.
        HashMap<String, String> params = new HashMap();
        params.put("sdk_ver", GameSettings.getSdkVersion(context));
        params.put("app_ver", CommonUtil.getAppInfo(context).getVersionName());
        params.put("app_vercode", CommonUtil.getAppInfo(context).getVersionCode() + "");
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        params.put("client_idv", CommonUtil.getMacAddress(context));

        sendRequest("POST", ApiUrls.initUrl, params, showLoading, callback);
    }

    /**
     * 设备信息
     */
    public void sendDeviceInfo(HttpCallBack callback, boolean showLoading) {
        // Declared final because the map is passed to the OAID callback and outlives this method.
        final HashMap<String, String> params = new HashMap<>();
        params.put("sdk_ver", GameSettings.getSdkVersion(context));
        params.put("package_name", context.getPackageName());
        params.put("wpi", CommonUtil.getWpixels(context) + "");
        params.put("hpi", CommonUtil.getHpixels(context) + "");
        params.put("device_brand", CommonUtil.getManufacturer());
        params.put("device_model", CommonUtil.getModel());
        params.put("net", CommonUtil.getNetWorkTypeName(context));
        params.put("net_name", CommonUtil.getNetWorkTypeName(context));
        params.put("os_ver", CommonUtil.getOSVersion());
        params.put("client", "android");
        params.put("client_idv", CommonUtil.getMacAddress(context));
        //附加信息
        try {
            // Platform extra data is optional. An empty result or the empty JSON object "{}" adds
            // no ext_info, and any exception is printed and ignored so the device report still
            // goes ahead.
            String extData = IFoxMsdk.getPlatform().getExtData(context);
            if (!TextUtils.isEmpty(extData) && !"{}".equals(extData)) {
                params.put("ext_info", extData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No request is sent directly here. The map, the loading flag and the caller's callback go
        // with this client into the OaidCollectCallback given to the OAID lookup.
        MSAManager.getInstance().getOaid(context, new OaidCollectCallback(this, params, showLoading, callback));
    }

    /**
     * 上报sdk行为：run_id,action,sdk_version
     */
    public void reportSdkAction(String action) {
        String runId = GameSettings.getSdkRunID(context);
        // Without a stored run id nothing is reported and no callback is created, so the action is
        // dropped without notice.
        if (TextUtils.isEmpty(runId)) {
            return;
        }
        HashMap<String, String> params = new HashMap();
        params.put("run_id", runId);
        params.put("action", action);
        params.put("sdk_ver", GameSettings.getSdkVersion(context));

        sendRequest("POST", ApiUrls.sdkRunUrl, params, false, new SubmitLogCallback(this, action));

    }

    /**
     * 上报sdk行为：run_id,action,sdk_version
     */
    public void reportSdkActionWithCallback(String action, HttpCallBack httpCallBack) {
        String runId = GameSettings.getSdkRunID(context);
        if (TextUtils.isEmpty(runId)) {
            // Unlike reportSdkAction, a missing run id is reported to the caller right away with
            // code -1, before any request is made.
            httpCallBack.onFail(-1, "run_id为空");
            return;
        }
        HashMap<String, String> params = new HashMap();
        params.put("run_id", runId);
        params.put("action", action);
        params.put("sdk_ver", GameSettings.getSdkVersion(context));

        sendRequest("POST", ApiUrls.sdkRunUrl, params, false, httpCallBack);
    }

    /**
     * 提交sdk错误信息
     */
    public void reportError(String action, String msg) {
        // No run id is needed for error reports. The action name is also given to
        // SubmitStatusCallback along with this client.
        HashMap<String, String> params = new HashMap();
        params.put("error_msg", msg);
        params.put("action", action);
        params.put("sdk_ver", GameSettings.getSdkVersion(context));

        sendRequest("POST", ApiUrls.sdkExUrl, params, false, new SubmitStatusCallback(this, action));
    }

    /**
     * 获取配置
     */
    public void fetchConfig(boolean showLoading, HttpCallBack httpCallBack) {
        HashMap<String, String> params = new HashMap();
        params.put("sdk_ver", GameSettings.getSdkVersion(context));
        // Uses GET with ApiUrls.configUrl, which is empty until parseCollectConfig has seen a
        // "config" entry; sendRequest does not check for an empty address.
        sendRequest("GET", ApiUrls.configUrl, params, showLoading, httpCallBack);
    }

    /**
     * 上报角色信息（登录，升级、）
     */
    public void reportRoleInfo(final String action, String role_info, final boolean isLogin) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("client", "android");
        params.put("role_info", role_info);
        params.put("access_token", GameSettings.getUserToken(context));
        // isLogin is also the showLoading flag, so a loading indicator appears only when it is
        // true.
        sendRequest("POST", ApiUrls.roleUrl, params, isLogin, new RoleSubmitCallback(this, action));
    }

    /**
     * 渠道登录
     */
    public void login(String partnerLoginData, HttpCallBack httpCallBack, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("partner_login_data", partnerLoginData);
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));
        sendRequest("POST", ApiUrls.loginUrl, params, showLoading, httpCallBack);
    }

    /**
     * 提交订单信息
     */
    public void submitPayOrder(HashMap<String, String> map, String partner_pay_data, boolean showLoading, HttpCallBack httpCallBack) {
        //提交订单信息给后台
        HashMap<String, String> params = new HashMap<>();
        // Caller keys are renamed to server names: money becomes amt and order_no becomes
        // game_order_no. A key missing from map puts a null value into params.
        params.put("amt", map.get("money")); //实际支付金额
        params.put("game_order_no", map.get("order_no"));  //游戏订单号
        params.put("goods_name", map.get("order_name"));  //商品名称
        params.put("game_ext", map.get("order_ext"));//游戏扩展字段
        params.put("role_id", map.get("role_id"));//角色ID
        params.put("role_name", map.get("role_name"));//角色昵称
        params.put("role_level", map.get("role_level"));//角色等级
        params.put("server_id", map.get("server_id"));//服务器id
        params.put("server_name", map.get("server_name"));//服务器昵称
        params.put("access_token", GameSettings.getUserToken(context));//用户token
        params.put("partner_pay_data", partner_pay_data);//渠道支付数据
        params.put("client", "android");
        params.put("client_id", CommonUtil.getPhoneIMEI(context));//设备标识
        params.put("sdk_ver", GameSettings.getSdkVersion(context));//当前msdk版本

        sendRequest("POST", ApiUrls.createOrderUrl, params, showLoading, httpCallBack);
    }

    /**
     * 激活码
     */
    public void redeemCode(String codeId, boolean showLoading, HttpCallBack httpCallBack){
        HashMap<String, String> params = new HashMap<>();
        // Timestamp in whole seconds by integer division; for example, 12,345 ms gives "12".
        params.put("tm",System.currentTimeMillis()/1000 + "");
        params.put("gid",GameSettings.getGameId(context));
        params.put("pid",GameSettings.getGamePid(context));
        params.put("access_token", GameSettings.getUserToken(context));
        params.put("code_id",codeId);
        // Uses requestWithUrl instead of sendRequest, so an empty redeemCodeUrl fails with 404
        // before any network call.
        requestWithUrl("GET", ApiUrls.redeemCodeUrl, params, showLoading, httpCallBack);
    }

    /**
     * 兑换码
     */
    public void activateCode(String codeId, String activeCode, boolean showLoading, HttpCallBack httpCallBack){
        HashMap<String, String> params = new HashMap<>();
        params.put("tm",System.currentTimeMillis()/1000 + "");
        params.put("gid",GameSettings.getGameId(context));
        params.put("pid",GameSettings.getGamePid(context));
        params.put("access_token", GameSettings.getUserToken(context));
        params.put("code_id", codeId);
        params.put("active_code",activeCode);
        requestWithUrl("GET", ApiUrls.activeCodeUrl, params, showLoading, httpCallBack);
    }

    /**
     * 提交渠道数据到服务器
     */
    public void reportPartnerData(String partnerData) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", GameSettings.getGamePid(context));
        params.put("gid", GameSettings.getGameId(context));
        params.put("access_token",GameSettings.getUserToken(context));
        params.put("partner_data", partnerData);
        long tm = System.currentTimeMillis() / 1000;
        params.put("tm", tm + "");
        // Builds its request inline instead of using sendRequest. It always POSTs, never shows a
        // loading indicator, and passes the reply to PrintResultCallback.
        final String reportUrl = ApiUrls.redEnvelopeTaskUrl;


        final HttpParams mHttpParams = new HttpParams();
        mHttpParams.setUrl(reportUrl);
        mHttpParams.setParams(SignUtil.signParams(context,params));
        mHttpParams.setShowLoading(false);
        mHttpParams.setTag("");
        httpClient.setDebug(SdkLogger.enabled);
        httpClient.post2(mHttpParams, new PrintResultCallback(this));
    }

    private void requestWithUrl(String method, String url, HashMap<String, String> params, boolean showLoading, HttpCallBack callBack) {
        // An empty or null url is refused before signing: the callback gets onFail(404, ...) right
        // away and nothing is sent.
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, "url为空");
            LogUtil.log(SdkApiClient.class.getName() + " : ------------>url为空");
            return;
        }
        final HttpParams mHttpParams = new HttpParams();
        mHttpParams.setUrl(url);
        mHttpParams.setParams(SignUtil.signParams(context,params));
        mHttpParams.setShowLoading(showLoading);
        mHttpParams.setTag("");

        httpClient.setDebug(SdkLogger.enabled);

        httpClient.setDebug(SdkLogger.enabled);

        // Any method string other than exactly "POST", including "post", is sent as GET.
        if ("POST".equals(method)) {
            httpClient.post2(mHttpParams, callBack);
        } else {
            httpClient.get2(mHttpParams, callBack);
        }

    }

    /**
     * The common send path for most calls. The address is used as given, even when empty, and the
     * map signed by SignUtil replaces the raw map in HttpParams.
     */
    final void sendRequest(String method, String subUrl, HashMap<String, String> params, boolean showLoading, HttpCallBack callBack) {
        final HttpParams mHttpParams = new HttpParams();

        mHttpParams.setUrl(subUrl);
        mHttpParams.setParams(SignUtil.signParams(context, params));
        mHttpParams.setShowLoading(showLoading);
        mHttpParams.setTag("");

        httpClient.setDebug(SdkLogger.enabled);

        if ("POST".equals(method)) {
            httpClient.post2(mHttpParams, callBack);
        } else {
            httpClient.get2(mHttpParams, callBack);
        }
    }
}
