/*
 * Routes a game's SDK calls to one of two back ends. When MConfigManager reports new login, work
 * goes to the SdkFacade singleton through the S methods; otherwise it goes to the injected
 * platformCore through its m methods. Payment can also take this class's own HTTP order path.
 * Before any m path runs, setPlatform must supply platformCore, and doInit must store the context,
 * create the HTTP helpers and wrap the game callback. Results come back through small callback
 * classes that hold this manager and use its callback, httpRequester and accountHttpService. Role
 * events are saved to GameSettings and reported to the server only when new login is off.
 */
package com.torvato.sdk.msdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.msdk.http.ApiResponseHandler;
import com.torvato.sdk.msdk.http.SdkApiClient;
import com.torvato.sdk.m.interfaces.MLoginCallback;
import com.torvato.sdk.m.interfaces.MResultCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.m.interfaces.MsdkInterface;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.m.model.bean.MsdkBean;
import com.torvato.sdk.mobile.utils.MViewUtil;
import com.torvato.sdk.mobile.utils.SdkLogger;
import com.torvato.sdk.mobile.views.MoneySelectDialog;
import com.torvato.sdk.session.app.SdkFacade;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformManager implements MsdkInterface {

    protected MsdkBean msdkBean;
    protected PlatformCore platformCore;
    protected Context context;
    /**
     * Set to false in the constructor and in doInit; in this class only userLogin reads it,
     * turning a login into a switch when it is true.
     */
    protected boolean loggedIn;
    private SdkApiClient httpRequester;
    /**
     * When true, a pay request whose money is "0" opens the amount picker instead of paying.
     */
    protected boolean moneySelectEnabled = true;
    protected HashMap<String, String> roleInfos;
    /**
     * Package-private, so the callback classes in this package can reach it.
     */
    ApiResponseHandler accountHttpService;
    /**
     * Holds a FoxMsdkCallbackWrapper around the game's callback, set by doInit; the callback
     * classes report their results through it.
     */
    protected IFoxMsdkCallback callback;
    /**
     * Sent with each submitPayOrder call; it starts empty.
     */
    protected String payExtra = "";
    /**
     * Created by doInitS. Most S methods call doInitS first when this is still null.
     */
    protected SdkFacade sdkManager;

    public PlatformManager() {
        this.loggedIn = false;
    }

    /**
     * Must run before any method that uses httpRequester, accountHttpService or callback, because
     * it creates them.
     */
    @Override
    public void doInit(Context context, String appId, final IFoxMsdkCallback callback) {
        sendLog("doInit");
        this.context = context;
        this.loggedIn = false;
        this.httpRequester = new SdkApiClient(context);
        this.accountHttpService = new ApiResponseHandler(context);
        this.setCallback(callback);
        // The check reads MConfigManager with the context stored just above. On the m path,
        // platformCore must already be set through setPlatform, or mInit cannot run.
        if (this.isNewSdk()) {
            sendLog("init s");
            this.doInitS(context);
        } else {
            sendLog("init m");
            this.platformCore.mInit(context);
        }

    }

    /**
     * The three handle methods choose the switch or login variant of the game callback from
     * isSwitch. In the cancel case, the message is "switch_cancel" or "login_cancel".
     */
    public void handleLoginAndSwitchCallbackBundle(boolean isSwitch, Bundle result) {
        if (isSwitch) {
            this.callback.onUserSwitchSuccess(result);
        } else {
            this.callback.onLoginSuccess(result);
        }

    }

    public void handleLoginAndSwitchCallbackCancel(boolean isSwitch) {
        if (isSwitch) {
            this.callback.onUserSwitchFail("switch_cancel");
        } else {
            this.callback.onLoginFail("login_cancel");
        }

    }

    public void handleLoginAndSwitchCallbackFail(boolean isSwitch, String msg) {
        if (isSwitch) {
            this.callback.onUserSwitchFail(msg);
        } else {
            this.callback.onLoginFail(msg);
        }

    }

    /**
     * Injects the m back end. It must come before doInit when new login is off, because doInit
     * then calls platformCore.mInit.
     */
    public void setPlatform(PlatformCore core, Context context) {
        this.platformCore = core;
    }

    /**
     * Calls getIsNewLogin twice, once for the log line and once for the result. The S or m branch
     * in most public methods of this class depends on this value.
     */
    public boolean isNewSdk() {
        sendLog("isNewSdk=" + MConfigManager.getIsNewLogin(this.context));
        if (MConfigManager.getIsNewLogin(this.context)) {
            return true;
        }
        return false;
    }

    /**
     * True only when a bean is loaded and its sdk code is 102 or 104; a null bean counts as not
     * old. userPay sends old-SDK payments down the S path.
     */
    public boolean isOldSdk() {
        if (this.msdkBean != null && (this.msdkBean.getSdk() == 102 || this.msdkBean.getSdk() == 104)) {
            return true;
        }
        return false;
    }

    /**
     * A user who is already logged in gets a switch instead. A null context is only logged, and no
     * callback fires.
     */
    @Override
    public void userLogin(Context context) {
        sendLog("userLogin");
        if (this.loggedIn) {
            this.userSwitch(context);
        } else {
            if (context == null) {
                sendLog("login,context is null.");
                return;
            }

            if (this.isNewSdk()) {
                sendLog("login-s");
                this.userLoginS(context);
            } else {
                sendLog("login-m");
                this.platformCore.mUserLogin(context);
            }
        }

    }

    /**
     * Starts the facade on first use, then logs in with a LoginAuthResultCallback receiving the
     * result.
     */
    public void userLoginS(Context context) {
        if (this.sdkManager == null) {
            this.doInitS(context);
        }

        this.sdkManager.userLogin(context, new LoginAuthResultCallback(this));
    }

    /**
     * Checks run in this order. Null params fail at once with a fixed message. Money "0" opens the
     * picker when enabled. The m order path is used only when the SDK is neither old nor new. For
     * example, sdk code 102 without new login goes to userPayS.
     */
    @Override
    public void userPay(Context context, final HashMap<String, String> payParams) {
        sendLog("userPay");
        if (payParams != null) {
            // An amount of "0" lets the player pick the amount first
            if ("0".equals(payParams.get("money")) && this.moneySelectEnabled) {
                MoneySelectDialog.MoneyCallback callback = new PayDialogCallback(this, payParams, context);
                MoneySelectDialog dialog = new MoneySelectDialog(context);
                dialog.setCallback(callback);
                dialog.show();
            } else if (!this.isOldSdk() && !this.isNewSdk()) {
                sendLog("userPay-m");
                this.requestPayOrder(payParams);
            } else {
                sendLog("userPay-s");
                this.userPayS(context, payParams);
            }
        } else {
            this.callback.onPayFail("支付参数为空");
        }

    }

    /**
     * Copies the game's params into a PayInfo, passing null for any missing key; order_no is also
     * kept separately for the PayCallback.
     */
    public void userPayS(Context context, final HashMap<String, String> payParams) {
        if (this.sdkManager == null) {
            this.doInitS(context);
        }

        final String orderId = payParams.get("order_no");
        PayInfo payInfo = new PayInfo();
        payInfo.setMoney(payParams.get("money"));
        payInfo.setOrderNo(payParams.get("order_no"));
        payInfo.setOrderName(payParams.get("order_name"));
        payInfo.setOrderExt(payParams.get("order_ext"));
        payInfo.setRoleId(payParams.get("role_id"));
        payInfo.setRoleName(payParams.get("role_name"));
        payInfo.setRoleLevel(payParams.get("role_level"));
        payInfo.setServerId(payParams.get("server_id"));
        payInfo.setServerName(payParams.get("server_name"));
        this.sdkManager.userPay(context, payInfo, new PayCallback(this, orderId));
    }

    /**
     * Calls platformCore whatever isNewSdk returns, then reports logout success without waiting
     * for any result.
     */
    @Override
    public void userLogout(Context context) {
        sendLog("userLogout");
        this.platformCore.mUserLogout(context);
        this.callback.onLogoutSuccess();
    }

    @Override
    public void userSwitch(Context context) {
        sendLog("userSwitch");
        if (this.isNewSdk()) {
            this.userSwitchS(context);
        } else {
            this.platformCore.mUserSwitch(context);
        }

    }

    public void userSwitchS(Context context) {
        if (this.sdkManager == null) {
            this.doInitS(context);
        }

        this.sdkManager.userSwitch(context, new SwitchVerifyResultCallback(this));
    }

    /**
     * New login uses the generic exit prompt with ExitGameCallback. Otherwise platformCore handles
     * exit only when the bean's show-exit flag is 1. Every other case, including a missing bean,
     * uses the prompt with PlatformExitCallback.
     */
    @Override
    public void doExitGame(final Context context) {
        if (this.isNewSdk()) {
            MViewUtil.showAndoridExit(context, new ExitGameCallback(this));
        } else if (this.msdkBean != null && this.msdkBean.getShowExit() == 1) {
            this.platformCore.mExitGame(context);
        } else {
            MViewUtil.showAndoridExit(context, new PlatformExitCallback(this, context));
        }

    }

    /**
     * Does nothing when new login is on. Otherwise it keeps the role map, saves it to GameSettings
     * and reports it. It forwards the map to platformCore only when role_createtime is set; if
     * not, a toast with a fixed message is shown instead.
     */
    @Override
    public void roleCreate(HashMap<String, String> roleInfo) {
        sendLog("roleCreate");
        if (!this.isNewSdk()) {
            this.roleInfos = roleInfo;
            this.updateRoleInfos(roleInfo);
            this.reportRoleInfo("roleCreate", roleInfo);
            if (!TextUtils.isEmpty(roleInfo.get("role_createtime"))) {
                this.platformCore.mRoleCreate(roleInfo);
            } else {
                ToastUtil.showToast(this.context, "角色创建时间不能为空");
            }
        }

    }

    /**
     * Follows the same steps as roleCreate, with the enterGame action.
     */
    @Override
    public void roleEnterGame(HashMap<String, String> roleInfo) {
        sendLog("roleEnterGame");
        if (!this.isNewSdk()) {
            this.roleInfos = roleInfo;
            this.updateRoleInfos(roleInfo);
            this.reportRoleInfo("enterGame", roleInfo);
            if (!TextUtils.isEmpty(roleInfo.get("role_createtime"))) {
                this.platformCore.mRoleEnterGame(roleInfo);
            } else {
                ToastUtil.showToast(this.context, "角色创建时间不能为空");
            }
        }

    }

    /**
     * Unlike the other role events, forwards to mRoleUpdate without checking role_createtime.
     */
    @Override
    public void roleChangeName(HashMap<String, String> roleInfo) {
        sendLog("roleUpdate");
        if (!this.isNewSdk()) {
            this.roleInfos = roleInfo;
            this.updateRoleInfos(roleInfo);
            this.reportRoleInfo("changeName", roleInfo);
            this.platformCore.mRoleUpdate(roleInfo);
        }

    }

    @Override
    public void roleLevelUp(HashMap<String, String> roleInfo) {
        sendLog("roleUpgrade");
        if (!this.isNewSdk()) {
            // Writes the level-up time in whole seconds into the caller's map before saving it;
            // for example, 12345678 ms becomes "12345".
            roleInfo.put("role_leveltime", "" + System.currentTimeMillis() / 1000L);
            this.roleInfos = roleInfo;
            this.updateRoleInfos(roleInfo);
            this.reportRoleInfo("roleUplevel", roleInfo);
            if (!TextUtils.isEmpty(roleInfo.get("role_createtime"))) {
                this.platformCore.mRoleUpgrade(roleInfo);
            } else {
                ToastUtil.showToast(this.context, "角色创建时间不能为空");
            }
        }

    }

    /**
     * Reports the map under the serverSeclet action only; nothing is saved to GameSettings or
     * forwarded.
     */
    @Override
    public void serverSelect(HashMap<String, String> roleInfo) {
        sendLog("roleCreate");
        if (!this.isNewSdk()) {
            this.reportRoleInfo("serverSeclet", roleInfo);
        }

    }

    @Override
    public void openUserNameAuth(Context context, boolean isClose) {
        this.platformCore.mOpenUserNameAuth(context, isClose);
    }

    /**
     * Uses sdkManager directly, so doInitS must already have run.
     */
    public void openUserNameAuth4S(Context context, boolean isClose) {
        this.sdkManager.showUrlPageQuiet(context, isClose);
    }

    /**
     * From here on, the lifecycle hooks reach platformCore only when new login is off; on the new
     * path they only log.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.sendLog("onActivityResult()");
        if (!this.isNewSdk()) {
            this.platformCore.mOnActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        this.sendLog("onNewIntent()");
        if (!this.isNewSdk()) {
            this.platformCore.mOnNewIntent(intent);
        }

    }

    @Override
    public void onStart() {
        this.sendLog("onStart()");
        if (!this.isNewSdk()) {
            this.platformCore.mOnStart();
        }

    }

    @Override
    public void onRestart() {
        this.sendLog("onRestart()");
        if (!this.isNewSdk()) {
            this.platformCore.mOnRestart();
        }

    }

    @Override
    public void onPause() {
        this.sendLog("onPause()");
        if (!this.isNewSdk()) {
            this.platformCore.mOnPause();
        }

    }

    @Override
    public void onStop() {
        this.sendLog("onStop()");
        if (!this.isNewSdk()) {
            this.platformCore.mOnStop();
        }

    }

    @Override
    public void onDestroy() {
        this.sendLog("onDestroy()");
        if (!this.isNewSdk()) {
            this.platformCore.mOnDestroy();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.sendLog("onRequestPermissionsResult()");
        if (!this.isNewSdk()) {
            this.platformCore.mOnRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.sendLog("onConfigurationChanged()");
        if (!this.isNewSdk()) {
            this.platformCore.mOnConfigurationChanged(newConfig);
        }

    }

    @Override
    public void onResume() {
        this.sendLog("onResume()");
        if (!this.isNewSdk()) {
            this.platformCore.mOnResume();
        }

    }

    /**
     * Every log in this class goes to SdkLogger at warn level under the Platform tag.
     */
    public void sendLog(String msg) {
        SdkLogger.logWarnWithTag("Platform", msg);
    }

    /**
     * Starts the m pay chain, which runs PayOrderHttpCallback, then PayAuthCallback, then
     * PayOrderCallback; the same params map travels through each step.
     */
    void requestPayOrder(HashMap<String, String> params) {
        this.httpRequester.submitPayOrder(params, this.payExtra, true, new PayOrderHttpCallback(this, params));
    }

    /**
     * Trims the map with CommonUtil, converts it to JSON, and sends it under the action name.
     */
    void reportRoleInfo(String action, HashMap<String, String> roleInfo) {
        CommonUtil.mapToMapTrim(roleInfo);
        this.httpRequester.reportRoleInfo(action, CommonUtil.mapToJson(roleInfo), false);
    }

    /**
     * A null or empty map gives "" rather than "{}". Entries whose put throws JSONException are
     * logged and skipped. A null value leaves its key out, as Android's JSONObject does. For
     * example, {role_id=7} becomes {"role_id":"7"}.
     */
    public static String mapToJson(HashMap<String, String> map) {
        if (map != null && !map.isEmpty()) {
            Iterator iterator = map.keySet().iterator();
            JSONObject object = new JSONObject();

            while (iterator.hasNext()) {
                try {
                    String e = (String) iterator.next();
                    object.put(e, map.get(e));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            return object.toString();
        } else {
            return "";
        }
    }

    /**
     * Reports a login_success action; handleLoginBundle calls this before anything else.
     */
    public void postEventPlatformLoginSuccess() {
        this.httpRequester.reportSdkAction("login_success");
    }

    /**
     * With no app_active id the callback succeeds at once. Otherwise the server activation query
     * decides, through ManagerResultCallback.
     */
    private void checkAppActive(Bundle bundle, MResultCallback callback) {
        String appActiveId = bundle.getString("app_active");
        if (TextUtils.isEmpty(appActiveId)) {
            callback.onSuccess();
        } else {
            this.queryAppActive(appActiveId, new ManagerResultCallback(this, callback));

        }
    }

    /**
     * Runs handleActivation with the id, passing the caller's callback inside a QqGroupCallback.
     */
    void queryAppActive(String rdid, MResultCallback callback) {
        this.accountHttpService.handleActivation(rdid, new QqGroupCallback(this, callback));
    }

    /**
     * Calls redeemCode with the order number; UpdateInfoCallback carries no, cchData and msg on to
     * the caller's callback.
     */
    final void verifyPayOrder(final String no, String cchData, String msg, MResultCallback callback) {
        this.httpRequester.redeemCode(no, false, new UpdateInfoCallback(this, no, cchData, msg, callback));
    }

    /**
     * A null map is ignored, and each missing key is passed to GameSettings as null.
     */
    public void updateRoleInfos(HashMap<String, String> roleInfo) {
        if (roleInfo != null) {
            GameSettings.setRoleId(this.context, roleInfo.get("role_id"));
            GameSettings.setRoleName(this.context, roleInfo.get("role_name"));
            GameSettings.setRoleLevel(this.context, roleInfo.get("role_level"));
            GameSettings.setRoleServerId(this.context, roleInfo.get("server_id"));
            GameSettings.setRoleServerName(this.context, roleInfo.get("server_name"));
            GameSettings.setRoleVip(this.context, roleInfo.get("role_vip"));
            GameSettings.setRolePartyName(this.context, roleInfo.get("role_partyname"));
            GameSettings.setRoleBalance(this.context, roleInfo.get("role_balance"));
            GameSettings.setRoleExtra(this.context, roleInfo.get("role_extra"));
        }

    }

    /**
     * Stores the game's callback inside a FoxMsdkCallbackWrapper, so every result reaches the game
     * through that wrapper.
     */
    private void setCallback(IFoxMsdkCallback callback) {
        this.callback = new FoxMsdkCallbackWrapper(this, callback);
    }

    /**
     * Synchronized on this manager. Each call fetches the facade singleton again, initializes it
     * with the stored game key, and registers the logout and switch callbacks again.
     */
    public synchronized void doInitS(Context context) {
        this.sdkManager = SdkFacade.getInstance();
        String appKey = GameSettings.getGameKey(context);
        this.sdkManager.init(context, appKey, new InitResultCallback(this));
        this.sdkManager.setUserLogoutCallback(new LogoutResultCallback(this));
        this.sdkManager.setUserSwitchCallback(new SwitchAuthResultCallback(this));
    }

    /**
     * Reports the login event, copies the token and only those optional keys that are present,
     * then releases the result through BundleCallbackAdapter after the app activation check.
     */
    void handleLoginBundle(Bundle bundle, MsdkCallback callback) {
        this.postEventPlatformLoginSuccess();
        final Bundle userResult = new Bundle();
        userResult.putString("token", bundle.getString("token"));
        if (bundle.containsKey("is_reg")) {
            userResult.putBoolean("is_reg", bundle.getBoolean("is_reg"));
        }

        if (bundle.containsKey("loginType")) {
            userResult.putString("loginType", bundle.getString("loginType"));
        }

        MResultCallback rb = new BundleCallbackAdapter(this, callback, userResult);
        this.checkAppActive(bundle, rb);
    }

    /**
     * The context must be an Activity; any other context throws ClassCastException.
     */
    public void runOnUiThread(Context context, Runnable runnable) {
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Starts the facade if needed, then asks it to exit, with ExitResultForwarder receiving the
     * result.
     */
    public void exitGameS(Context context) {
        if (this.sdkManager == null) {
            this.doInitS(context);
        }

        this.sdkManager.userExit(context, new ExitResultForwarder(this));
    }

    /**
     * Parses a raw m-path login reply with a LoginRequestCallback that holds this manager and the
     * caller's callback.
     */
    public void mLoginSuccess(String msg, MLoginCallback callback) {
        this.accountHttpService.parseResponse(msg, new LoginRequestCallback(this, callback));
    }
}
