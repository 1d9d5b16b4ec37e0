/*
 * Serves as the game-facing entry point. init loads the config and init data, login either
 * auto-logs in with a saved token or opens the login dialog, pay creates an order and opens a web
 * pay dialog, and exit picks one of two exit dialogs. Static fields hold shared state: the
 * context, the callbacks and the flags for dialogs and foreground. onResume reads these flags to
 * decide whether to show the float ball. isLoggedIn needs both a stored token and the self-login
 * flag. init clears that flag, and only userLogin or userSwitch set it, so the float ball appears
 * only after the game asks for a login. init must run first, because it creates payApi and
 * gameApi, which pay, auto-login and exit use.
 */
package com.torvato.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.impl.app.exit.ExitDialog;
import com.torvato.sdk.impl.app.exit.ExitDialogForSecond;
import com.torvato.sdk.app.floatwindow.FloatConfig;
import com.torvato.sdk.app.floatwindow.FloatManager;
import com.torvato.sdk.app.login.AutoLoginDialog;
import com.torvato.sdk.app.login.LoginDialog;
import com.torvato.sdk.app.login.BindDialog;
import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.confuse.config.IniConfigLoader;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.s.core.interfaces.SdkInterface;
import com.torvato.sdk.core.response.ApiConfig;
import com.torvato.sdk.core.response.ApiRequester;
import com.torvato.sdk.core.response.SdkResponseHandler;

import java.util.HashMap;
import java.util.List;

public class SdkManager implements SdkInterface {

    private LoginDialog loginDialog;
    private BindDialog startupDialog;
    /**
     * Overwritten by both the constructor and init. onResume and onPause cast it to Activity, so
     * it must be an Activity.
     */
    public static Context appContext;
    private ApiRequester payApi;
    /**
     * A one-shot setting. showLoginDialog applies it to the next dialog and then resets it to
     * true, so setting it false affects only one dialog.
     */
    public static boolean dialogCancelable = true;
    private SdkResponseHandler gameApi;

    /**
     * Set when the login or pay dialog is shown and cleared by its dismiss listener. onResume
     * shows no float ball while either flag is true.
     */
    public static boolean loginDialogShowing = false;
    public static boolean payDialogShowing = false;
    public static boolean inForeground = false;

    /**
     * Static so that other classes can reach them. userLogout invokes logoutCallback, and userPay
     * stores payCallback before it checks the token.
     */
    public static SdkResultCallback logoutCallback;
    public static SdkResultCallback switchCallback;
    public static SdkResultCallback payCallback;

    public SdkManager(Context context) {
        appContext = context;
    }

    @Override
    public void init(Context context, String pid, final ResultCallback callback) {
        appContext = context;
        SdkSettings.setGameKey(context, pid);
        IniConfigLoader.loadConfig(context);

        // Logging is on only when the SDK id is exactly "1". A null id makes "1".equals return
        // false, so logging stays off.
        if ("1".equals(SdkSettings.getSdkId(context))) {
            LogUtil.setEnabled(true);
        } else {
            LogUtil.setEnabled(false);
        }

        // Both helpers are created before the init data is checked, so they exist even when init
        // reports failure.
        payApi = new ApiRequester(context);
        gameApi = new SdkResponseHandler(context);
        String initdata = SdkSettings.getInitGameData(context);
        // With empty init data the callback fails at once, and the float-ball and self-login steps
        // below are skipped.
        if (TextUtils.isEmpty(initdata)) {
            callback.onFail("自营SDK初始化数据为空");
        } else {
            // The float-ball and self-login steps after this call run at once and do not wait for
            // this callback.
            gameApi.handleInit(initdata, new HttpCallBack() {
                @Override
                public void onSuccess(String s) {
                    callback.onSuccess();
                }

                @Override
                public void onFail(int code, String msg) {
                    callback.onFail(msg);
                }
            });

            // 无悬浮球的游戏，悬浮球不显示
            if (SdkSettings.getSdkSpecial(context)) {
                new FloatConfig(context).setBallShown(false);
            }
            // 将自动登陆标志设为false
            SdkSettings.setSelfLogin(appContext, false);
        }

    }

    @Override
    public void setUserLogoutCallback(SdkResultCallback callback) {
        logoutCallback = callback;
    }

    @Override
    public void setUserSwitchCallback(SdkResultCallback callback) {
        switchCallback = callback;
    }

    @Override
    public void userLogin(Context context, SdkResultCallback callback) {
        SdkSettings.setSelfLogin(appContext, true);  // 只有调用userSwitch和userLogin时，自动登陆标志为true.
        // With a null callback only a toast is shown, but the self-login flag set above stays
        // true.
        if (callback == null) {
            ToastUtil.showToast(context, CommonUtil.
                    getStringByName("torvato_tips_login_no_callback", context));
        } else {
            String accountUname = SdkSettings.getUserName(context);
            String accountName = SdkSettings.getUserVname(context);
            boolean isVisitor = SdkSettings.isVisitor(context);
            String accessToken = SdkSettings.getUserToken(context);
            // Auto-login needs the user name, the display name and the token all to be non-empty.
            // Example: a saved name with an empty token opens the login dialog instead.
            if (TextUtils.isEmpty(accountUname) || TextUtils.isEmpty(accountName)
                    || TextUtils.isEmpty(accessToken)) {
                showLoginDialog(context, callback);
            } else {
                autoLogin(context, accountUname, accountName, isVisitor, callback);
            }
        }
    }

    @Override
    public void userLogout() {
        // Only notifies the registered callback with an empty Bundle; it clears no stored
        // credentials itself.
        if (logoutCallback != null) {
            logoutCallback.onSuccess(new Bundle());
        }
    }

    @Override
    public void userSwitch(Context context, SdkResultCallback callback) {
        SdkSettings.setSelfLogin(appContext, true); // 只有调用userSwitch和userLogin时，自动登陆标志为true.
        // When the setting marks switching as unsupported, the callback succeeds with an empty
        // Bundle and no dialog is shown.
        if (SdkSettings.isUnsupported(context)) {
            callback.onSuccess(new Bundle());
        } else {
            showLoginDialog(context, callback);
        }
    }

    /**
     * Replaces any showing dialog with a new one. When the new one is dismissed, showFloatWindow
     * runs, so the float ball appears if the user is logged in.
     */
    public void showStartupDialog(final Context context) {
        if (startupDialog != null && startupDialog.isShowing()) {
            startupDialog.dismiss();
        }
        startupDialog = null;
        startupDialog = new BindDialog(context);
        startupDialog.setCancelable(true);
        // The back key can close it, but a touch outside cannot.
        startupDialog.setCanceledOnTouchOutside(false);
        startupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showFloatWindow(context);
            }
        });
        startupDialog.show();
    }

    @Override
    public void submitRoleInfo(HashMap<String, String> roleInfo) {
    }

    @Override
    public void userPay(final Context context, final PayInfo payInfo, final SdkResultCallback callback) {
        if (callback == null) {
            ToastUtil.showToast(context, CommonUtil
                    .getStringByName("torvato_tips_pay_no_callback", context));
        } else {
            payCallback = callback;
            final String accessToken = SdkSettings.getUserToken(context);
            // Without a token the payment fails at once and no order is created.
            if (TextUtils.isEmpty(accessToken)) {
                callback.onFail(CommonUtil.getStringByName("torvato_tips_not_logined", context));
                return;
            }
            // The chain runs createOrder, then handleResponse, then parsePayResult, then
            // startPayWeb. A failure at any step goes to callback.onFail.
            payApi.createOrder(payInfo, new HttpCallBack() {
                @Override
                public void onSuccess(String s) {
                    gameApi.handleResponse(s, new HttpCallBack() {
                        @Override
                        public void onSuccess(String s) {
                            gameApi.parsePayResult(s, new SdkResultCallback() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    // The result's no and ext are written into the copy's server
                                    // id and name fields, and the copy, not payInfo, is passed to
                                    // the web dialog.
                                    PayInfo info = new PayInfo();
                                    PayInfo.copyFrom(info, payInfo);
                                    String no = bundle.getString("no");
                                    String ext = bundle.getString("ext");
                                    String url = bundle.getString("url");
                                    // An empty or missing url falls back to ApiConfig.goToPlayUrl.
                                    if (TextUtils.isEmpty(url)) {
                                        url = ApiConfig.goToPlayUrl;
                                    } else {
                                        url = bundle.getString("url");
                                    }
                                    info.setServerId(no);
                                    info.setServerName(ext);
                                    startPayWeb(context, url, info, callback);
                                }

                                @Override
                                public void onFail(String msg) {
                                    callback.onFail(msg);
                                }

                                // A cancel is reported through onFail with "cancel pay", so the
                                // caller gets no onCancel from this path.
                                @Override
                                public void onCancel(String s) {
                                    callback.onFail("cancel pay");
                                }
                            });
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            if (code == 5014) {
                                callback.onFail(msg);
                            } else {
                                callback.onFail(msg);
                            }
                        }
                    });
                }

                @Override
                public void onFail(int code, String msg) {
                    callback.onFail(msg);
                }
            }, true);
        }
    }

    @Override
    public void onResume() {
        System.out.println("SdkManager-onResume");
        inForeground = true;

        // The float ball comes back only when the user is logged in and neither the login dialog
        // nor the pay dialog is on screen.
        if (isLoggedIn()
                && !loginDialogShowing
                && !payDialogShowing) {
            FloatManager.getInstance((Activity) appContext).showIfEnabled();
        }
    }

    @Override
    public void onPause() {
        System.out.println("SdkManager-onPause");
        inForeground = false;
        // Hides the float ball whether or not it was shown.
        FloatManager.getInstance((Activity) appContext).hideFloat();
    }

    @Override
    public void onStop() {
        inForeground = false;
    }

    /**
     * 拉起支付界面前先隐藏悬浮球
     */
    public void startPayWeb(Context context, String url, final PayInfo payInfo, final SdkResultCallback callback) {
        // The float ball is hidden before the web dialog opens. The dismiss listener only clears
        // payDialogShowing, so the ball returns through a later onResume or showFloatWindow.
        hideFloatWindow(context);
        final PayWebDialog dialog = new PayWebDialog(context, url, callback, payInfo);
        dialog.show();
        payDialogShowing = true;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                payDialogShowing = false;
            }
        });

    }

    /**
     * Each call discards any dialog that is showing and builds a new one bound to this callback,
     * so the latest caller's callback receives the result.
     */
    public void showLoginDialog(Context context, final SdkResultCallback callback) {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
        if (loginDialog == null) {
            loginDialog = new LoginDialog(context, callback);
            loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loginDialogShowing = false;
                }
            });
            loginDialog.setCancelable(dialogCancelable);
            loginDialog.setCanceledOnTouchOutside(dialogCancelable);
            dialogCancelable = true;
        }
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
            // The flag is set after show and cleared by the dismiss listener above.
            loginDialogShowing = true;
        }
    }

    /**
     * 已登录时展示悬浮球
     */
    public void showFloatWindow(Context context) {
        LogUtil.d(this.getClass().getName(), "showFloat");
        // Marks the app as in the foreground even when not logged in, although the ball is shown
        // only when logged in.
        inForeground = true;
        if (isLoggedIn()) {
            FloatManager.getInstance((Activity) context).showIfEnabled();
        }
    }

    /**
     * 拉起支付界面时隐藏悬浮球
     */
    public void hideFloatWindow(Context context) {
        LogUtil.d(this.getClass().getName(), "hideFloat");
        inForeground = false;
        FloatManager.getInstance((Activity) context).hideFloat();
    }

    /**
     * Example: a token saved from an earlier session is not enough after init, because init resets
     * the self-login flag to false until userLogin or userSwitch runs.
     */
    private boolean isLoggedIn() {
        return (!TextUtils.isEmpty(SdkSettings.getUserToken(appContext)))
                && SdkSettings.isSelfLogin(appContext);
    }

    @Override
    public void userExit(final Context context, final SdkResultCallback callback) {
        // Posting to the main looper builds and shows the dialog on the UI thread, whichever
        // thread calls userExit.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                ExitDialog exit;
                final String exitCancelMsg = CommonUtil.getStringByName("torvato_exit_tips_cancel", context);
                String exitData = SdkSettings.getExitGameData(context);
                List gameList = gameApi.parseGameList(exitData);
                // With a parsed game list, ExitDialogForSecond is shown. With no list and a
                // non-null reserved url, the plain ExitDialog is shown. With a null exitData, or
                // with no list and a null reserved url, no dialog appears and the callback is not
                // invoked.
                if (exitData != null) {
                    if (gameList != null || ServerUrls.reservedUrl == null) {
                        if (gameList != null) {
                            final ExitDialogForSecond exitDialogFS = new ExitDialogForSecond(context, gameList, new ExitDialogForSecond.ExitDialogCallBack() {
                                @Override
                                public void exit() {
                                    // Exit gives onSuccess with an empty Bundle; close gives
                                    // onCancel with the localized cancel text.
                                    callback.onSuccess(new Bundle());
                                }

                                @Override
                                public void close() {
                                    callback.onCancel(exitCancelMsg);
                                }
                            });
                            exitDialogFS.setCancelable(true);
                            exitDialogFS.setCanceledOnTouchOutside(true);
                            exitDialogFS.show();
                        }
                    } else {
                        exit = new ExitDialog(context, new ExitDialog.ExitCallBack() {
                            @Override
                            public void exit() {
                                callback.onSuccess(new Bundle());
                            }

                            @Override
                            public void close() {
                                callback.onCancel(exitCancelMsg);
                            }
                        });
                        exit.setCancelable(true);
                        exit.setCanceledOnTouchOutside(true);
                        exit.show();
                    }

                }
            }
        });
    }

    /**
     * 展示自动登录对话框，结束后用已保存的 token 登录；点击切换账号时打开登录对话框
     *
     * @param isVisitor 该登录用户是否为访客用户
     */
    private void autoLogin(final Context context, final String accountLoginName, final String accountName, final boolean isVisitor, final SdkResultCallback callback) {
        // The dialog only waits. The token is read again from the settings in autoEnd, so the
        // login uses whatever token is stored at that moment.
        final AutoLoginDialog dialog = new AutoLoginDialog(context);
        dialog.setListener(new AutoLoginDialog.AutoLoginListener() {

            @Override
            public void clickSwitch() {
                // Switching opens the normal login dialog with the same callback, so that dialog
                // delivers the result instead.
                showLoginDialog(context, callback);
            }

            @Override
            public void autoEnd() {
                String storedToken = SdkSettings.getUserToken(appContext);
                String loginTitile = CommonUtil.getStringByName("torvato_login_ing", appContext);
                payApi.accessTokenLogin(accountLoginName, accountName, storedToken, new HttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        gameApi.handleResponse(s, new HttpCallBack() {
                            @Override
                            public void onSuccess(String response) {
                                // Passes an empty password and the visitor flag that was captured
                                // when auto-login began.
                                gameApi.handleLoginResult(response, "", isVisitor, true, callback);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                callback.onFail(msg);
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(msg);
                    }
                }, false, loginTitile);
            }

        });
        dialog.show();
        // The account name is set after show.
        dialog.setNameText(accountName);
    }
}
