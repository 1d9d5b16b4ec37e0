/*
 * Front controller the game calls for init, login, switch, pay, role reporting and Activity
 * lifecycle events, handing the real work to a platform object obtained from IFoxMsdk. doInit
 * loads config, builds the HTTP helpers and asks for permissions; initRequest sends device info
 * and an init request, retrying once, and initPlatform finally creates the platform and passes it
 * the wrapped callback. Until platform is set, lifecycle events only reach the log core, and login
 * or switch calls start a fresh init request instead of running. In debug mode, pay and role calls
 * first show a confirmation dialog whose callback performs the real call. Login, switch, pay and
 * exit are posted to the main thread.
 */
package com.torvato.sdk.msdk.controller;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torvato.open.http.OpenHttpParams;
import com.torvato.open.main.OpenHttpUtils;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.model.MSAManager;
import com.torvato.sdk.framework.permission.PermissionRequester;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.m.interfaces.MsdkInterface;
import com.torvato.sdk.m.model.GameIniLoader;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.m.model.MsdkIniLoader;
import com.torvato.sdk.m.model.bean.MAppBean;
import com.torvato.sdk.m.model.bean.MsdkBean;
import com.torvato.sdk.mobile.utils.SdkLogger;
import com.torvato.sdk.mobile.views.SplashDialog;
import com.torvato.sdk.msdk.http.ApiResponseHandler;
import com.torvato.sdk.msdk.http.SdkApiClient;

import java.util.HashMap;

public class MsdkManager implements MsdkInterface {
    protected static byte[] lock;
    /**
     * Application context kept statically so it outlives the Activity passed to doInit; replaced
     * on every doInit.
     */
    public static Context appContext;
    ApiResponseHandler httpHelper;
    MsdkBean sdkConfig;
    /**
     * The context given to doInit; it is cast to Activity for permissions and OpenHttpUtils, so it
     * must be an Activity.
     */
    Context context;
    SdkApiClient httpClient;
    Handler handler;
    PlatformLogCore logCore;
    /**
     * Null until initPlatform runs; the forwarding methods check it, which is how calls made
     * before init are dropped.
     */
    PlatformCore platform;
    boolean initDone;
    /**
     * Set when onStart arrives while platform is still null, recording the missed event.
     */
    boolean startPending;
    /**
     * Set when onResume arrives while platform is still null, recording the missed event.
     */
    boolean resumePending;
    /**
     * Holds the SdkCallbackWrapper built in setCallback, not the game's raw callback.
     */
    IFoxMsdkCallback callback;

    /**
     * Counts init attempts, starting at 1 for the first request; with retryLimit 2 exactly one
     * retry is allowed.
     */
    private int retryCount = 1;
    private final int retryLimit = 2;
    private MAppBean appBean;
    /**
     * Time in ms of the last guarded call, updated even when a call is rejected.
     */
    private long lastClickTime;
    private SplashDialog splashDialog;

    public MsdkManager() {
        initDone = false;
        startPending = false;
        resumePending = false;
        handler = new InitHandler(this);
    }

    /**
     * Chooses how init continues: configs flagged as new login create the platform at once,
     * configs with showSplash 1 go through the splash dialog instead, and all others create the
     * platform directly.
     */
    void initAction(boolean showSplash) {
        logInfo("initAction");
        if (MConfigManager.getIsNewLogin(context)) {
            initPlatform();
        } else if (sdkConfig != null && sdkConfig.getShowSplash() == 1) {
            dismissInitSplash(showSplash);
        } else {
            initPlatform();
        }
    }

    @Override
    public void doExitGame(final Context context) {
        logInfo("doExitGame");
        // Posted so the exit flow runs on the main thread whatever thread the game calls from.
        runOnMainThread(new ExitGameTask(this, context));
    }

    @Override
    public void doInit(Context context, String gameKey, IFoxMsdkCallback callback) {
        Log.w("torvato_m", "<--MsdkManager--> doInit");
        // Both contexts are set before initConfig because it reads this.context when saving the
        // game key.
        appContext = context.getApplicationContext();
        this.context = context;

        // Must come first: it loads sdkConfig and appBean and initialises OpenHttpUtils before the
        // helpers below are built.
        initConfig(context, gameKey);
        httpClient = new SdkApiClient(this.context);
        httpHelper = new ApiResponseHandler(this.context);
        logCore = new PlatformLogCore(this.context);
        this.setCallback(callback);
        // Starts the OAID lookup with no listener; nothing here waits for its result.
        MSAManager.getInstance().getOaid(context, null);

        // A failing pre-permission hook is only printed, so the permission request below still
        // happens.
        try {
            IFoxMsdk.getPlatform().prePermission(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The outcome goes to PermissionResultCallback; nothing after this point in doInit waits
        // for it.
        requestPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lifecycle hooks null-check platform because the game may forward events before
        // initPlatform has run; the log core exists from doInit on.
        logError("onActivityResult");
        if (platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
        if (logCore != null) {
            logCore.LogActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        logError("onConfigurationChanged");
        if (platform != null) {
            platform.onConfigurationChanged(configuration);
        }
        if (logCore != null) {
            logCore.LogConfigurationChanged(configuration);
        }
    }

    @Override
    public void onDestroy() {
        logError("onDestroy");
        if (platform != null) {
            platform.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        logError("onNewIntent");
        if (platform != null) {
            platform.onNewIntent(intent);
        }
        if (logCore != null) {
            logCore.LogNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        logError("onPause");
        if (platform != null) {
            platform.onPause();
        }
        if (logCore != null) {
            logCore.LogPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        logError("onRequestPermissionsResult");
        if (platform != null) {
            platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        logError("onRestart");
        if (platform != null) {
            platform.onRestart();
        }
        // A restart is recorded in the log core as a start event.
        if (logCore != null) {
            logCore.LogStart();
        }
    }

    @Override
    public void onResume() {
        logError("onResume");
        if (platform != null) {
            platform.onResume();
        } else {
            // The resume is flagged rather than lost while the platform does not exist yet.
            resumePending = true;
        }
        if (logCore != null) {
            logCore.LogResume();
        }
    }

    @Override
    public void onStart() {
        logError("onStart");
        if (platform != null) {
            platform.onStart();
        } else {
            // The start is flagged rather than lost while the platform does not exist yet.
            startPending = true;
        }
        if (logCore != null) {
            logCore.LogStart();
        }
    }

    @Override
    public void onStop() {
        logError("onStop");
        if (platform != null) {
            platform.onStop();
        }
        if (logCore != null) {
            logCore.LogStop();
        }
    }

    @Override
    public void openUserNameAuth(Context context, boolean isClose) {
        if (platform != null) {
            platform.openUserNameAuth(context, isClose);
        }
    }

    @Override
    public void roleChangeName(HashMap<String, String> hashMap) {
        // hashMap must be non-null, since it is logged before any check.
        logError("roleUpdate\n" + hashMap.toString());
        if (platform != null) {
            // Values are trimmed in the caller's map, then copied so the platform and any dialog
            // callback work on a map the game no longer holds.
            CommonUtil.mapToMapTrim(hashMap);
            HashMap<String, String> hashMap2 = new HashMap<>(hashMap);
            if (appBean.isDebug()) {
                confirmRoleData("roleUpdate", hashMap2, new RoleChangeNameCallback(this, hashMap2));
                return;
            }
            platform.roleChangeName(hashMap2);
        }
    }

    @Override
    public void roleCreate(HashMap<String, String> hashMap) {
        logError("roleCreate\n" + hashMap.toString());
        if (platform != null) {
            CommonUtil.mapToMapTrim(hashMap);
            HashMap<String, String> hashMap2 = new HashMap<>(hashMap);
            // In debug mode RoleCreateCallback makes the platform call once the dialog is
            // confirmed, and the return keeps it from being sent twice.
            if (appBean.isDebug()) {
                confirmRoleData("roleCreate", hashMap2, new RoleCreateCallback(this, hashMap2));
                return;
            }
            platform.roleCreate(hashMap2);
            // The log core records the new role only on this non-debug path; RoleCreateCallback
            // makes just the platform call.
            logCore.LogRoleCreate(hashMap2);
        }
    }

    @Override
    public void roleEnterGame(HashMap<String, String> hashMap) {
        logError("roleEnterGame\n" + hashMap.toString());
        if (platform != null) {
            CommonUtil.mapToMapTrim(hashMap);
            HashMap<String, String> hashMap2 = new HashMap<>(hashMap);
            if (appBean.isDebug()) {
                confirmRoleData("roleEnterGame", hashMap2, new RoleEnterGameCallback(this, hashMap2));
                return;
            }
            platform.roleEnterGame(hashMap2);
            logCore.LogRoleEnterGame(hashMap2);
        }
    }

    @Override
    public void roleLevelUp(HashMap<String, String> hashMap) {
        logError("roleUpgrade\n" + hashMap.toString());
        if (platform != null) {
            CommonUtil.mapToMapTrim(hashMap);
            HashMap<String, String> hashMap2 = new HashMap<>(hashMap);
            if (appBean.isDebug()) {
                confirmRoleData("roleUpgrade", hashMap2, new RoleLevelUpCallback(this, hashMap2));
                return;
            }
            platform.roleLevelUp(hashMap2);
            logCore.LogRoleLevelUp(hashMap2);
        }
    }

    @Override
    public void serverSelect(HashMap<String, String> hashMap) {
        logError("serverSelect\n" + hashMap.toString());
        if (platform != null) {
            CommonUtil.mapToMapTrim(hashMap);
            HashMap<String, String> hashMap2 = new HashMap<>(hashMap);
            if (appBean.isDebug()) {
                confirmRoleData("serverSelect", hashMap2, new ServerSelectCallback(this, hashMap2));
                return;
            }
            platform.serverSelect(hashMap2);
        }
    }

    @Override
    public void userLogin(Context context) {
        logError("userLogin");
        // A rejected fast click drops the call without any callback.
        if (isFastClick()) {
        } else if (isPlatformReady()) {
            // The login action is reported to the server before the login task is posted.
            httpClient.reportSdkAction("login");
            runOnMainThread(new UserLoginTask(this, context));
        }
    }

    @Override
    public void userLogout(final Context context) {
        logError("userLogout");
        if (platform != null) {
            platform.userLogout(context);
        }
    }

    @Override
    public void userPay(final Context context, HashMap<String, String> hashMap) {
        logError("userPay\n" + hashMap.toString());
        if (isFastClick()) {
            return;
        }
        // Trimming and the rest of payment run on the main thread in ParamsTrimTask.
        runOnMainThread(new ParamsTrimTask(this, hashMap));
    }


    @Override
    public void userSwitch(final Context context) {
        logError("userSwitch");
        if (isFastClick()) {
        } else if (isPlatformReady()) {
            runOnMainThread(new UserSwitchTask(this, context));
        }
    }

    /**
     * Asks for phone-state and storage permissions through the Activity held in context.
     */
    void requestPermissions() {
        String[] needPermissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionRequester.requestPermissionsIfNeeded((Activity) context, needPermissions, new PermissionResultCallback(this));
    }

    /**
     * Final step of payment: money, order number and name, role id, name and level, and server id
     * and name must all be non-empty, else the game gets onPayFail and nothing is reported;
     * order_ext is optional. Example: money "6" with an empty server_name fails here. A valid map
     * reports the pay action and starts platform payment, provided platform is set.
     */
    final void handlePay(Context context, HashMap<String, String> subParams) {
        String money = subParams.get("money");
        String orderNo = subParams.get("order_no");
        String orderName = subParams.get("order_name");
        String roleId = subParams.get("role_id");
        String roleName = subParams.get("role_name");
        String roleLevel = subParams.get("role_level");
        String serverId = subParams.get("server_id");
        String serverName = subParams.get("server_name");
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(orderName) || TextUtils.isEmpty(roleId) || TextUtils.isEmpty(roleName) || TextUtils.isEmpty(roleLevel) || TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverName)) {
            callback.onPayFail("支付参数为空");
        } else if (platform != null) {
            httpClient.reportSdkAction("pay");
            platform.userPay(context, subParams);
        }
    }

    /**
     * With no platform it shows the network-error text, starts a new init request with the loading
     * indicator on, and returns false; the caller's action is dropped, not queued.
     */
    private boolean isPlatformReady() {
        if (platform == null) {
            logError("sdk还未初始化成功");
            showToast(CommonUtil.getStringByName("torvato_tips_error_network", context));
            initRequest(sdkConfig.isShowSplash(), true);
            return false;
        }
        return true;
    }

    /**
     * Rejects calls within 500 ms of the previous one, and every call moves the window. Example:
     * calls at 0, 300 and 700 ms: the first passes, 300 is rejected and becomes the new mark, and
     * 700 is only 400 ms later, so it is rejected too.
     */
    private boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > 500) {
            lastClickTime = currentTimeMillis;
            return false;
        }
        logInfo("玩家快速点击了，或者CP调用接口太过频繁");
        lastClickTime = currentTimeMillis;
        return true;
    }

    final void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs doInit to have created httpClient.
     */
    public void reportAction(String partnerData) {
        httpClient.reportPartnerData(partnerData);
    }

    private void setCallback(IFoxMsdkCallback callback) {
        this.callback = new SdkCallbackWrapper(this, callback);
    }

    /**
     * With showSplash true it asks a dialog that is already showing to show its splash picture;
     * otherwise it invokes the dialog's end callback directly, if set, so the flow goes on as if
     * the splash had ended.
     */
    private void dismissInitSplash(boolean showSplash) {
        logError("showInitSplashWithPicture");
        if (showSplash) {
            if (splashDialog != null && splashDialog.isShowing()) {
                splashDialog.showSplash();
            }
        } else if (splashDialog != null) {
            if (splashDialog.getCallback() != null) {
                splashDialog.getCallback().onEnd();
            }
        }
    }

    /**
     * A missing is_reg counts as a login and a missing reg_type as "normal". Example: a bundle
     * with only is_reg true logs a register with loginType "normal" and state "success". Nothing
     * is logged before doInit creates logCore.
     */
    void logLoginOrRegister(Bundle bundle) {
        boolean isReg;
        if (bundle.containsKey("is_reg")) {
            isReg = bundle.getBoolean("is_reg");
        } else {
            isReg = false;
        }
        String loginType;
        if (bundle.containsKey("reg_type")) {
            loginType = bundle.getString("reg_type");
        } else {
            loginType = "normal";
        }
        Bundle bundle2;
        if (isReg) {
            if (logCore != null) {
                bundle2 = new Bundle();
                bundle2.putString("loginType", loginType);
                bundle2.putString("state", "success");
                logCore.LogRegister(bundle2);
            }
        } else if (logCore != null) {
            bundle2 = new Bundle();
            bundle2.putString("loginType", loginType);
            bundle2.putString("state", "success");
            logCore.LogLogin(bundle2);
        }
    }


    /**
     * Writes to both the warning log and printed output, while logError only warns.
     */
    final void logInfo(String msg) {
        SdkLogger.logWarnWithTag("MsdkManager", msg);
        SdkLogger.printWithTag("MsdkManager", msg);
    }

    void logError(String msg) {
        SdkLogger.logWarnWithTag("MsdkManager", msg);
    }

    /**
     * Checks the platform first, so with none it starts re-init and returns. In debug mode the
     * fields, optional order_ext included, are shown for confirmation and DebugPayConfirmCallback
     * carries on; otherwise handlePay runs at once.
     */
    public void pay(Context context, HashMap<String, String> subParams) {
        if (isPlatformReady()) {
            String money = subParams.get("money");
            String orderNo = subParams.get("order_no");
            String orderName = subParams.get("order_name");
            String orderExt = subParams.get("order_ext");
            String roleId = subParams.get("role_id");
            String roleName = subParams.get("role_name");
            String roleLevel = subParams.get("role_level");
            String serverId = subParams.get("server_id");
            String serverName = subParams.get("server_name");
            if (appBean.isDebug()) {
                showDebugDialog((("充值金额:" + money + "元\n") + "订单单号:" + orderNo + "\n" + "商品名称:" + orderName + "\n" + "拓展数据:" + orderExt + "\n" + "角色 ID:" + roleId + "\n") + "角色名称:" + roleName + "\n" + "角色等级:" + roleLevel + "\n" + "服务器ID:" + serverId + "\n" + "服务器名:" + serverName + "\n", new DebugPayConfirmCallback(this, context, subParams));
            } else {
                handlePay(context, subParams);
            }
        }
    }

    /**
     * Example: the first failure sees 1 < 2, raises the count to 2 and sends one more request
     * without the loading indicator; a second failure sees 2 < 2 false and reports onInitFail with
     * its message.
     */
    void retryInit(String msg) {
        if (retryCount < retryLimit) {
            retryCount++;
            logError("初始化失败，请求重试:" + retryCount);
            initRequest(sdkConfig.isShowSplash(), false);
        } else {
            callback.onInitFail(msg);
        }
        logInfo(msg);
    }

    /**
     * Synchronized on this manager, so two threads calling it run one after the other. The
     * platform gets sdkConfig before its doInit, receives an empty game key, and reports its init
     * result to the wrapped callback.
     */
    final synchronized void initPlatform() {
        logInfo("initPaltform");
        platform = IFoxMsdk.getPlatform();
        platform.setPlatformConfig(sdkConfig);
        platform.doInit(context, "", callback);
    }

    /**
     * Creates the splash dialog once, wiring SplashEndCallback, and reuses it later; it is shown
     * only when asked for and not already visible, so repeated init requests don't stack dialogs.
     */
    private void showInitSplash(boolean showSplash) {
        logError("showInitSplash:" + showSplash);
        if (splashDialog == null) {
            if (context != null) {
                splashDialog = new SplashDialog(context);
                splashDialog.setCallback(new SplashEndCallback(this));
            }
        }
        if (showSplash && !splashDialog.isShowing()) {
            splashDialog.show();
        }
    }

    /**
     * Builds a readable dump of nine role fields for debug review; a missing key prints as "null"
     * through string concatenation. ForwardingCallback wraps the real callback for the dialog
     * buttons.
     */
    private void confirmRoleData(String api, HashMap<String, String> hashMap, MsdkCallback msdkCallback) {
        String roleId = hashMap.get("role_id");
        String roleName = hashMap.get("role_name");
        String roleLevel = hashMap.get("role_level");
        String serverId = hashMap.get("server_id");
        String serverName = hashMap.get("server_name");
        String roleBalance = hashMap.get("role_balance");
        String roleVip = hashMap.get("role_vip");
        String rolePartyName = hashMap.get("role_partyname");
        String roleExtra = hashMap.get("role_extra");
        showDebugDialog("请检查以下数据是否正确:\n" + (((((((((("提交接口:" + api + "\n") + "角色 ID:" + roleId + "\n") + "角色 名:" + roleName + "\n") + "角色等级:" + roleLevel + "\n") + "服务器ID:" + serverId + "\n") + "服务器名:" + serverName + "\n") + "角色余额:" + roleBalance + "\n") + "角色VIP:" + roleVip + "\n") + "角色帮派:" + rolePartyName + "\n") + "拓展参数:" + roleExtra + "\n"), new ForwardingCallback(this, msdkCallback));
    }

    /**
     * Saves the game key before loading the ini configs. Logging is on only when the sdk id is 1,
     * and the HTTP library's debug flag copies that setting, so SdkLogger must be set before the
     * reset.
     */
    private void initConfig(Context context, String gameKey) {
        logError("initConfig");
        GameSettings.setGameKey(this.context, gameKey);
        appBean = GameIniLoader.loadGameConfig(context);
        sdkConfig = MsdkIniLoader.loadMsdkConfig(context);
        if (sdkConfig.getSdkId() == 1) {
            SdkLogger.setEnabled(true);
        } else {
            SdkLogger.setEnabled(false);
        }
        OpenHttpUtils.getInstance().init(((Activity) context).getApplication());
        OpenHttpParams openHttpParams = new OpenHttpParams();
        openHttpParams.setDebug(SdkLogger.enabled);
        OpenHttpUtils.getInstance().reset(openHttpParams);
    }

    /**
     * Each request gets a fresh run id and an "init" report, shows the splash if asked, then sends
     * device info without a loading indicator and the init call with showLoading;
     * InitRequestCallback keeps showSplash for the next step.
     */
    void initRequest(boolean showSplash, boolean showLoading) {
        initRunId(context);
        logInfo("initReqeust:" + retryCount);
        showInitSplash(showSplash);
        httpClient.sendDeviceInfo(new ReportCallback(this), false);
        httpClient.sendInit(new InitRequestCallback(this, showSplash), showLoading);
    }

    final void hideInitSplash() {
        logError("hideInitSplash");
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
    }

    /**
     * Queues the task on the main looper even when already on the main thread, so it runs after
     * the current work finishes.
     */
    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void showDebugDialog(String message, MsdkCallback msdkCallback) {
        // Not cancelable, so the user must pick a button; the negative button carries the confirm
        // label and ConfirmClickListener, the positive one CancelClickListener, both with the same
        // callback.
        new AlertDialog.Builder(this.context).setTitle("Debug模式").setMessage("正式出包时，请关闭debug模式\n在assets/torvatoGame.ini,设置debug=0! \n" + message).setNegativeButton("确定", new ConfirmClickListener(this, msdkCallback)).setPositiveButton("取消", new CancelClickListener(this, msdkCallback)).setCancelable(false).show();
    }

    protected void reportEvent(String key, String desc) {
        httpClient.reportError(key, desc);
    }

    private void initRunId(Context context) {
        // The run id is the MD5 of the device id plus the current time, so every init request gets
        // a new one.
        GameSettings.setSdkRunID(context, CommonUtil.Md5(CommonUtil.getMobileDevId(context) + System.currentTimeMillis()));
        this.httpClient.reportSdkAction("init");
    }

    static {
        lock = new byte[0];
    }
}
