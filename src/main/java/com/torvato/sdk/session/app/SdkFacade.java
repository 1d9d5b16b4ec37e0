/*
 * Lazily created singleton that implements SdkInterface by delegating lifecycle, login, logout,
 * switch, exit and pay to an SdkManager, wrapping most results in callbacks from this package.
 * init has to run first: it stores the context and builds the presenter, the ApiClient and the
 * ResultHandler, which the callback classes read through package-private fields. Login and switch
 * results pass through checkMinorPolicy; payment passes through checkRealName and then, inside
 * UserPayCallback, checkPaymentAuth.
 */
package com.torvato.sdk.session.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.sdk.confuse.api.ApiClient;
import com.torvato.sdk.confuse.api.ResultHandler;
import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.confuse.bean.SdkParams;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.confuse.loginflow.SdkManager;
import com.torvato.sdk.confuse.web.WebLauncher;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.s.core.interfaces.SdkInterface;

import java.util.HashMap;

public class SdkFacade implements SdkInterface {

    /**
     * Sends submitIdConfirm and queryCurrech requests; null until init.
     */
    private ApiClient realNameHelper;
    public static SdkFacade instance;
    /**
     * Zero-length array used only as the monitor for creating the instance.
     */
    private static byte[] lock = new byte[0];
    Context context;
    /**
     * Set true by UserLoginCallback and UserSwitchCallback on upstream success, and false by
     * UserExitCallback and UserLogoutCallback on success.
     */
    public static boolean authInProgress;
    /**
     * Parses HTTP replies for the callback classes; null until init.
     */
    ResultHandler helper;
    SdkManager presenter;

    private SdkFacade() {
    }

    /**
     * Double-checked: the outer test skips the lock once the instance exists, and the inner test
     * stops two threads that both saw null from each building one.
     */
    public static SdkFacade getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkFacade();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context, String appKey, ResultCallback resultCallback) {
        // Most other methods dereference context, presenter, realNameHelper or helper, so they
        // depend on this having run.
        this.context = context;
        presenter = new SdkManager(context);
        presenter.init(context, appKey, resultCallback);
        realNameHelper = new ApiClient(this.context);
        helper = new ResultHandler(this.context);
    }

    @Override
    public void onPause() {
        presenter.onPause();
    }

    @Override
    public void onResume() {
        presenter.onResume();
    }

    @Override
    public void onStop() {
        presenter.onStop();
    }

    @Override
    public void setUserLogoutCallback(SdkResultCallback sdkResultCallback) {
        // Logout is wrapped so the stored token and names are cleared before the game hears of it;
        // switch callbacks below pass through unwrapped.
        presenter.setUserLogoutCallback(new UserLogoutCallback(this, sdkResultCallback));
    }

    @Override
    public void setUserSwitchCallback(SdkResultCallback sdkResultCallback) {
        presenter.setUserSwitchCallback(sdkResultCallback);
    }

    @Override
    public void submitRoleInfo(HashMap<String, String> extraData) {
        presenter.submitRoleInfo(extraData);
    }

    @Override
    public void userExit(final Context context, SdkResultCallback sdkResultCallback) {
        // Exit, login, pay and switch all hide the float before their flow starts.
        hideFloat(context);
        presenter.userExit(context, new UserExitCallback(this, sdkResultCallback, context));
    }

    @Override
    public void userLogin(final Context context, SdkResultCallback callback) {
        hideFloat(context);
        presenter.userLogin(context, new UserLoginCallback(this, context, callback));
    }


    @Override
    public void userLogout() {
        presenter.userLogout();
    }

    @Override
    public void userPay(final Context context, final PayInfo payInfo, SdkResultCallback resultCallback) {
        hideFloat(context);
        // Payment does not go to the presenter directly: checkRealName runs first, and
        // UserPayCallback starts the payment when it succeeds.
        checkRealName(new UserPayCallback(this, context, payInfo, resultCallback));
    }

    @Override
    public void userSwitch(final Context context, SdkResultCallback resultCallback) {
        hideFloat(context);
        presenter.userSwitch(context, new UserSwitchCallback(this, context, resultCallback));
    }

    private void checkRealName(ResultCallback callback) {
        // Only isPayAuth true with getUserAuth false sends submitIdConfirm; any other combination
        // succeeds at once.
        String userId = GameSettings.getUserId(context);
        if (!SdkSettings.isPayAuth(context) || GameSettings.getUserAuth(context, userId)) {
            callback.onSuccess();
        } else {
            realNameHelper.submitIdConfirm(new RealNameConfirmCallback(this, userId, callback));
        }
    }

    public void destroy() {
        presenter.showWaitDialog(context);
    }

    public void showFloat(Context context) {
        LogUtil.log(SdkFacade.class.getName(), "showFloat");
        // Posting defers the presenter call to a later turn of the UI thread, even when showFloat
        // is called from the main thread.
        new Handler(Looper.getMainLooper()).post(new ShowFloatTask(this, context));
    }

    void checkPaymentAuth(ResultCallback callback) {
        String userId = GameSettings.getUserId(context);
        // Sends the request only when login auth is on and the user is not yet authenticated;
        // otherwise it succeeds at once.
        if (SdkSettings.isLoginAuth(context) && !GameSettings.getUserAuth(context, userId)) {
            realNameHelper.submitIdConfirm(new PaymentAuthConfirmCallback(this, userId, callback));
        } else {
            callback.onSuccess();
        }
    }

    public void setRoleInfo(SdkParams sdkParams) {
        // Null params are ignored; otherwise each role field is copied into GameSettings.
        if (sdkParams != null) {
            GameSettings.setRoleId(context, sdkParams.getRoleId());
            GameSettings.setRoleName(context, sdkParams.getRoleName());
            GameSettings.setRoleLevel(context, sdkParams.getRoleLevel());
            GameSettings.setRoleServerId(context, sdkParams.getServerId());
            GameSettings.setRoleServerName(context, sdkParams.getServerName());
            GameSettings.setRoleVip(context, sdkParams.getVip());
            GameSettings.setRolePartyName(context, sdkParams.getPartyName());
            GameSettings.setRoleBalance(context, sdkParams.getBalance());
            GameSettings.setRoleExtra(context, sdkParams.getExtra());
        }
    }

    public void showUrlPage(Context context, boolean isGame, ResultCallback callback) {
        // With no URL configured, the user sees a toast, the callback fails with the same
        // localized text, and no dialog opens.
        if (TextUtils.isEmpty(ServerUrls.nameAuthUrl)) {
            Toast.makeText(context, CommonUtil.getStringByName("torvato_tips_url_not_exit", context)
                    , Toast.LENGTH_SHORT).show();
            callback.onFail(CommonUtil.getStringByName("torvato_tips_url_not_exit", context));
            return;
        }
        // Both page methods differ only in their wrapper: RealNameCheckCallback here,
        // GuardianCheckCallback in showUrlPageWithCallback.
        WebLauncher.showWebDialog(context, ServerUrls.nameAuthUrl, isGame, true,
                new RealNameCheckCallback(this, context, callback));
    }

    public void hideFloat(Context context) {
        LogUtil.log(SdkFacade.class.getName(), "hideFloat");
        new Handler(Looper.getMainLooper()).post(new HideFloatTask(this, context));
    }

    void checkMinorPolicy(ResultCallback callback) {
        // Order of checks: notice off or an adult user succeeds; age 16 or more sends
        // queryCurrech; under 16 succeeds if a guard is saved and otherwise opens the page. For
        // example, age 15 with no guard reaches showUrlPageWithCallback.
        if (!SdkSettings.isPayNotice(context)) {
            callback.onSuccess();
        } else {
            String userId = GameSettings.getUserId(context);
            if (GameSettings.getUserAdult(context, userId)) {
                callback.onSuccess();
            } else {
                int userAge = GameSettings.getUserAge(context, userId);
                // The two branches cover every int, so exactly one runs, and 16 itself takes the
                // query path.
                if (userAge >= 16) {
                    realNameHelper.queryCurrech(new HttpWrapperCallback(this, callback));
                } else if (userAge < 16) {
                    if (GameSettings.getUserGuard(context, userId)) {
                        callback.onSuccess();
                    } else {
                        showUrlPageWithCallback(context, false, new DelegatingCallback(this, callback));
                    }
                }
            }
        }
    }

    public void showUrlPageWithCallback(Context context, boolean isGame, ResultCallback callback) {
        if (TextUtils.isEmpty(ServerUrls.nameAuthUrl)) {
            Toast.makeText(context, CommonUtil.getStringByName("torvato_tips_url_not_exit", context)
                    , Toast.LENGTH_SHORT).show();
            callback.onFail(CommonUtil.getStringByName("torvato_tips_url_not_exit", context));
            return;
        }
        WebLauncher.showWebDialog(context, ServerUrls.nameAuthUrl, isGame, true,
                new GuardianCheckCallback(this, context, callback));
    }

    /**
     * Opens the real-name page and discards its outcome.
     */
    public void showUrlPageQuiet(Context context, boolean isGame) {
        showUrlPage(context, isGame, new NoOpCallback(this));
    }
}
