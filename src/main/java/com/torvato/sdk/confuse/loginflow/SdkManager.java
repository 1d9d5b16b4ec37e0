/*
 * Implements the SDK entry points for initialization, login, payment, account switching, logout
 * and exit, and manages the floating ball and dialog state. init must run first, because it loads
 * configuration and creates the ApiClient and ResultHandler that later calls use. Login shows
 * either the login dialog or an auto-login dialog, depending on whether a user name, display name
 * and token are all stored. Payment creates a server order and continues in PayRequestCallback.
 * Static flags record open dialogs and whether the host is resumed, and they decide when the
 * floating ball may appear.
 */
package com.torvato.sdk.confuse.loginflow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvato.sdk.app.floatwindow.FloatConfig;
import com.torvato.sdk.app.floatwindow.FloatManager;
import com.torvato.sdk.app.login.BindDialog;
import com.torvato.sdk.app.login.LoginDialog;
import com.torvato.sdk.confuse.api.ApiClient;
import com.torvato.sdk.confuse.api.ResultHandler;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.confuse.config.IniConfigLoader;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.s.core.interfaces.SdkInterface;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.app.login.AutoLoginDialog;

import java.util.HashMap;

public class SdkManager implements SdkInterface {

    /**
     * Shared by all instances and replaced by every constructor and init call. onResume and
     * onPause cast it to Activity, so it must be an Activity by the time they run.
     */
    public static Context appContext;
    public static boolean payShowing;
    public static boolean loginShowing;
    public static boolean resumed;
    /**
     * 登录弹窗是否可取消
     */
    public static boolean dialogCancelable = true;
    /**
     * These are set through the setter methods and userPay. userLogout only invokes logoutCallback
     * and does nothing when none is registered.
     */
    public static SdkResultCallback logoutCallback, switchCallback, payCallback;
    private BindDialog waitDialog;

    /**
     * Any visible wait dialog is dismissed before a new one replaces it, so only one is tracked.
     * The new dialog can be closed with back but not by touching outside it.
     */
    public void showWaitDialog(Context context) {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
        waitDialog = new BindDialog(context);
        waitDialog.setCancelable(true);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setOnDismissListener(new ContextDismissListener(this, context));
        waitDialog.show();
    }

    ApiClient apiClient;
    private LoginDialog loginDialog;
    ResultHandler initManager;

    public SdkManager(Context context) {
        appContext = context;
    }

    /**
     * The game key and ini configuration are loaded before the SDK id that switches logging is
     * read. ApiClient and ResultHandler are created before the init-data check, so they exist even
     * when init fails.
     */
    @Override
    public void init(Context context, String appKey, ResultCallback callback) {
        appContext = context;
        GameSettings.setGameKey(context, appKey);
        IniConfigLoader.loadConfig(context);

        if ("1".equals(SdkSettings.getSdkId(context))) {
            LogUtil.setEnabled(true);
        } else {
            LogUtil.setEnabled(false);
        }

        apiClient = new ApiClient(context);

        initManager = new ResultHandler(context);
        String initGameData = GameSettings.getInitGameData(context);
        // Without stored init data, the callback fails and the method returns early. This skips
        // the floating-ball setting and the self-login reset below.
        if (TextUtils.isEmpty(initGameData)) {
            callback.onFail("自营SDK初始化数据为空");
            return;
        }
        initManager.handleInitConfig(initGameData, new ResultCallbackAdapter(this, callback));

        if (GameSettings.getSdkSpecial(context)) {
            FloatConfig floatConfig = new FloatConfig(context);
            floatConfig.setBallShown(false);
        }
        // Clears the self-login flag, so hasValidSession stays false until userLogin or userSwitch
        // sets the flag again.
        SdkSettings.setSelfLogin(appContext, false);
    }

    /**
     * The self-login flag is set before the null-callback check, so it stays set even when the
     * call ends with only a toast. Auto-login needs user name, display name and token; if any one
     * is empty, the login dialog is shown instead.
     */
    @Override
    public void userLogin(Context context, SdkResultCallback callback) {
        //声明为自营登录
        SdkSettings.setSelfLogin(appContext, true);
        if (callback == null) {
            ToastUtil.showToast(context, CommonUtil.getStringByName("torvato_tips_login_no_callback", context));
            return;
        }

        String uname = GameSettings.getUserName(context);
        String vname = GameSettings.getUserVname(context);
        boolean isVisitor = SdkSettings.isVisitor(context);
        String token = GameSettings.getUserToken(context);
        //1、没有用户信息
        if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(vname) || TextUtils.isEmpty(token)) {
            showLoginDialog(context, callback);
        } else {
            //自动登录
            autoLogin(context, uname, vname, isVisitor, callback);
        }
    }

    /**
     * payCallback is stored before the token check, so it is replaced even when the call fails.
     * apiClient is created by init, which must have run before this.
     */
    @Override
    public void userPay(Context context, PayInfo payInfo, SdkResultCallback callback) {
        if (callback == null) {
            ToastUtil.showToast(context, CommonUtil.getStringByName("torvato_tips_pay_no_callback", context));
            return;
        }
        payCallback = callback;
        String token = GameSettings.getUserToken(context);

        if (TextUtils.isEmpty(token)) {
            String message = CommonUtil.getStringByName("torvato_tips_not_logined", context);
            callback.onFail(message);
            return;
        }
        apiClient.createOrder(payInfo, new PayRequestCallback(this, payInfo, context, callback), true);
    }

    @Override
    public void userLogout() {
        if (logoutCallback != null) {
            logoutCallback.onSuccess(new Bundle());
        }
    }

    @Override
    public void setUserSwitchCallback(SdkResultCallback callback) {
        switchCallback = callback;
    }

    @Override
    public void setUserLogoutCallback(SdkResultCallback callback) {
        logoutCallback = callback;
    }


    /**
     * When switching is unsupported, the callback succeeds at once with an empty Bundle and no
     * dialog appears. Otherwise the regular login dialog is shown.
     */
    @Override
    public void userSwitch(Context context, SdkResultCallback callback) {
        SdkSettings.setSelfLogin(appContext, true);
        boolean unsupportSwitch = SdkSettings.isUnsupported(context);
        if (unsupportSwitch) {
            callback.onSuccess(new Bundle());
        } else {
            showLoginDialog(context, callback);
        }
    }

    @Override
    public void submitRoleInfo(HashMap<String, String> roleInfo) {
    }

    /**
     * Posts the exit flow to the main looper, so it runs on the main thread whichever thread calls
     * this method.
     */
    @Override
    public void userExit(Context context, SdkResultCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ExitRunnable(this, context, callback));
    }

    /**
     * Hides the floating ball and sets payShowing, which keeps onResume from showing the ball
     * while the pay dialog is open.
     */
    public void showPayWebDialog(Context context, String url, PayInfo payInfo, SdkResultCallback callback) {
        hideFloat(context);
        PayWebDialog payWebDialog = new PayWebDialog(context, url, callback, payInfo);
        payWebDialog.show();
        payShowing = true;
        payWebDialog.setOnDismissListener(new ResetPayFlagOnDismiss(this));
    }

    /**
     * Any visible dialog is dismissed first. dialogCancelable is applied to the new dialog and
     * then reset to true, so setting it to false affects only the next login dialog.
     */
    public void showLoginDialog(Context context, SdkResultCallback callback) {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
        if (loginDialog == null) {
            loginDialog = new LoginDialog(context, callback);
            loginDialog.setOnDismissListener(new ResetLoginFlagOnDismiss(this));
            loginDialog.setCancelable(dialogCancelable);
            loginDialog.setCanceledOnTouchOutside(dialogCancelable);
            dialogCancelable = true;
        }
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
            loginShowing = true;
        }
    }

    /**
     * Marks the host as resumed and shows the ball only for a valid session. context must be an
     * Activity for the cast to succeed.
     */
    public void showFloat(Context context) {
        LogUtil.log(SdkManager.class.getName(), "showFloat");
        resumed = true;
        if (hasValidSession()) {
            FloatManager.getInstance((Activity) context).showIfEnabled();
        }
    }

    public void hideFloat(Context context) {
        LogUtil.log(SdkManager.class.getName(), "hideFloat");
        resumed = false;
        FloatManager.getInstance((Activity) context).hideFloat();
    }

    @Override
    public void onResume() {
        System.out.println("SdkManager-onResume");
        resumed = true;
        if (hasValidSession() && !loginShowing && !payShowing) {
            FloatManager.getInstance((Activity) appContext).showIfEnabled();
        }
    }

    @Override
    public void onPause() {
        System.out.println("SdkManager-onPause");
        resumed = false;
        //在后台时不显示悬浮球
        FloatManager.getInstance((Activity) appContext).hideFloat();
    }


    @Override
    public void onStop() {
        resumed = false;
    }

    /**
     * The stored credentials and visitor flag are passed to AutoLoginListener, and the display
     * name is set on the dialog after it is shown.
     */
    private void autoLogin(Context context, String uname, String vname, boolean isVisitor, SdkResultCallback callback) {
        AutoLoginDialog autoLoginDialog = new AutoLoginDialog(context);
        autoLoginDialog.setListener(new AutoLoginListener(this, context, callback, uname, vname, isVisitor));

        autoLoginDialog.show();
        autoLoginDialog.setNameText(vname);
    }

    /**
     * True only when a token is stored and the self-login flag is set. init clears the flag, and
     * userLogin and userSwitch set it.
     */
    private boolean hasValidSession() {
        return !TextUtils.isEmpty(GameSettings.getUserToken(appContext)) && SdkSettings.isSelfLogin(appContext);
    }
}
