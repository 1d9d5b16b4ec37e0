/*
 * Connects the PlatformCore entry points to the vivo union SDK. mInit must run first: it keeps the
 * context as the Activity that every later vivo call uses, and reports init success only if
 * VivoApplication already initialised the SDK. Login and switch both go through VivoUnionSDK.login
 * and share one account callback, where isPlatformSwitch decides which result is reported. A vivo
 * login sends the auth token and channel info to the server through PlatformRequests.mLogin.
 * Payment expects the server-built order in the order_cch_data entry of payData and reports vivo's
 * result through the platform callback.
 */
package com.torvato.sdk.m.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.msdk.controller.PlatformCore;
import com.torvato.sdk.msdk.http.PlatformRequests;
import com.torvato.sdk.m.interfaces.MLoginCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vivo接入
 */
public class VivoSDK extends PlatformCore {

    private Context mContext;
    /**
     * Set in mInit from the same object as mContext. Every vivo call in this class passes it, so
     * it is null until mInit has run.
     */
    private Activity mActivity;
    private String mAppid;
    /**
     * openId from the most recent vivo login, passed into VivoPayInfo. It is still null if a
     * payment starts before any login callback.
     */
    private String mOpenId;

    /**
     * 是否是平台切换回调
     */
    private boolean isPlatformSwitch = false;

    private HashMap<String, String> roleHash;
    /**
     * 平台名
     */
    private static final String PlatformName = "vivo_sdk";

    @Override
    public void mInit(Context mContext) {
        super.mInit(mContext);
        sendLog("vivo初始化 ");
        this.mContext = mContext;
        // The context given to mInit must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) this.mContext;
        mAppid = getPlatformConfig().getmAppId();//AppId
        sendLog("appid=" + mAppid);
        // The app's Application class must be VivoApplication, or this cast throws. isDoInit is
        // true only once VivoApplication.onCreate has called VivoUnionSDK.initSdk.
        if (((VivoApplication) (mActivity).getApplication()).isDoInit()) {
            getPlatformCallBack().onInitSuccess();
        } else {
            getPlatformCallBack().onInitFail("application中没初始化");
        }
    }


    @Override
    public void mUserLogin(Context mContext) {
        super.mUserLogin(mContext);
        sendLog("vivo登录");
        // Cleared so the shared account callback reports the outcome as a login, not a switch.
        isPlatformSwitch = false;
        // The account callback is registered only here, so mUserSwitch depends on mUserLogin
        // having run earlier.
        VivoUnionSDK.registerAccountCallback(mActivity, mVivoLoginCallback);
        VivoUnionSDK.login(mActivity);
    }


    /**
     * Login, switch and cancel outcomes are routed through the handleLoginAndSwitchCallback
     * helpers, using whatever isPlatformSwitch holds at that moment.
     */
    private VivoAccountCallback mVivoLoginCallback = new VivoAccountCallback() {

        @Override
        public void onVivoAccountLogin(String userName, String openId, String authToken) {
            sendLog("Vivo登录成功的回调： openId:" + openId + " userName: " + userName);
            mOpenId = openId;
            // Posted before the server request starts, so it fires even if the server login later
            // fails.
            postEventPlatformLoginSuccess();
            String channelInfo = VivoUnionSDK.getChannelInfo(mContext);
            HashMap<String, String> loginParams = new HashMap<>();
            loginParams.put("authtoken", authToken);
            loginParams.put("channelInfo", channelInfo);

            PlatformRequests.mLogin(mContext, mapToJson(loginParams), new HttpCallBack() {
                @Override
                public void onSuccess(String res) {
                    mLoginSuccess(res, new MLoginCallback() {
                        @Override
                        public void onSwitch() {
                            // 游戏切换账号回调
                        }

                        @Override
                        public void onSuccess(Bundle bundle) {
                            sendLog("登录返回数据" + bundle.toString());
                            // isPlatformSwitch is read when the response arrives, not when the
                            // request was sent. A switch started in between therefore changes how
                            // this login is reported.
                            handleLoginAndSwitchCallbackBundle(isPlatformSwitch, bundle);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            handleLoginAndSwitchCallbackFail(isPlatformSwitch, errorMsg);
                        }

                    });
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    handleLoginAndSwitchCallbackFail(isPlatformSwitch, errorMsg);
                }
            }, false);

            // Runs as soon as the request is started, so the channel info is kept as pay data
            // whatever the server returns. The stored text looks like {"channelInfo":"x"}.
            try {
                JSONObject payData = new JSONObject();
                payData.put("channelInfo", channelInfo);
                setPlatformPayData(payData.toString());
            } catch (Exception e) {
            }

        }

        @Override
        public void onVivoAccountLogout(int code) {
            getPlatformCallBack().onLogoutSuccess();
        }

        @Override
        public void onVivoAccountLoginCancel() {
            handleLoginAndSwitchCallbackCancel(isPlatformSwitch);
        }
    };

    @Override
    public void mUserSwitch(Context mContext) {
        super.mUserSwitch(mContext);
        sendLog("vivo切换账号");
        // Set before login so the shared callback reports the outcome as a switch.
        isPlatformSwitch = true;
        VivoUnionSDK.login(mActivity);
    }


    private VivoExitCallback mVivoExitCallBack = new VivoExitCallback() {

        @Override
        public void onExitConfirm() {

            mActivity.finish();
            getPlatformCallBack().onExitGameSuccess();
        }

        @Override
        public void onExitCancel() {

            getPlatformCallBack().onExitGameFail();

        }
    };

    @Override
    public void mExitGame(Context mContext) {
        super.mExitGame(mContext);
        VivoUnionSDK.exit(mActivity, mVivoExitCallBack);
    }


    @Override
    public void mUserPay(Context mContext, HashMap<String, String> payData) {
        super.mUserPay(mContext, payData);
        sendLog("vivo 支付" + payData.toString());
        // Only a starting value: the appId inside the order's reqParam replaces it before
        // VivoPayInfo is built.
        String appId = this.mAppid;

        String cpOrderNumber = "";
        String orderAmount = "";

        // The balance, VIP and party values are fixed here and sent the same way with every
        // payment, whatever payData holds.
        String blance = "无";

        String vip = "0";
        String level = payData.get("role_level");
        String party = "无";
        String roleId = payData.get("role_id");
        String roleName = payData.get("role_name");
        String serverName = payData.get("server_name");
        String extInfo = payData.get("order_ext");
        String payJson = payData.get("order_cch_data");

        // The entry must be JSON with transNo, accessKey and reqParam, and reqParam must itself be
        // a JSON string with orderAmount, orderTitle, orderDesc and appId. For example
        // {"transNo":"T1","reqParam":"{\"orderAmount\":\"600\",...}",...} gives cpOrderNumber T1
        // and amount 600. Any missing key throws JSONException and is reported as a parse failure.
        if (payJson != null) {
            try {
                JSONObject object = new JSONObject(payJson);
                cpOrderNumber = object.getString("transNo");//订单号
                String accessKey = object.getString("accessKey");
                String reqParam = object.getString("reqParam");
                orderAmount = new JSONObject(reqParam).getString("orderAmount");
                String orderTitle = new JSONObject(reqParam).getString("orderTitle");
                String orderDesc = new JSONObject(reqParam).getString("orderDesc");
                appId = new JSONObject(reqParam).getString("appId");

                VivoPayInfo vivoPayInfo = new VivoPayInfo(orderTitle, orderDesc, orderAmount, accessKey, appId, cpOrderNumber, mOpenId, blance, vip, level, party, roleId, roleName, serverName, extInfo);
                sendLog("vivo支付参数：" + vivoPayInfo.toString());

                VivoUnionSDK.pay(mActivity, vivoPayInfo, mVivoPayCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
                getPlatformCallBack().onPayFail("支付参数解析失败");
            }

        } else {
            // A missing order_cch_data entry fails the payment without calling vivo.
            getPlatformCallBack().onPayFail("渠道支付参数获取失败.");
        }

    }

    VivoPayCallback mVivoPayCallBack = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(String transNo, boolean isSuc, String msg) {
            sendLog("vivo 支付回调：transNo:" + transNo + "\n" +
                    "isSuc=" + isSuc + "\n" +
                    "errorCode=" + msg);
            // Success reports an empty Bundle, so the game receives no order details here. Failure
            // passes vivo's message through as the error text.
            if (isSuc) {
                getPlatformCallBack().onPaySuccess(new Bundle());
            } else {
                getPlatformCallBack().onPayFail(msg);
            }

        }
    };


    @Override
    public void mRoleEnterGame(HashMap<String, String> roleMap) {
        super.mRoleEnterGame(roleMap);
        sendLog("进入游戏调用");
        String roleId = roleMap.get("role_id");
        String roleLevel = roleMap.get("role_level");
        String roleName = roleMap.get("role_name");
        String serviceAreaID = roleMap.get("server_id");
        String serviceAreaName = roleMap.get("server_name");

        // Only these five map values are reported, in the order id, level, name, server id, server
        // name. Absent keys become null arguments.
        VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(roleId, roleLevel, roleName, serviceAreaID, serviceAreaName);
        VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
    }

    @Override
    public void mRoleUpgrade(HashMap<String, String> roleMap) {
        // Level-up reaches vivo only as a log line; no role info is reported to the SDK.
        super.mRoleUpgrade(roleMap);
        sendLog("vivo_sdk" + "mRoleUpgrade");
    }


    @Override
    public void mRoleUpdate(HashMap<String, String> roleMap) {
        super.mRoleUpdate(roleMap);
    }


}
