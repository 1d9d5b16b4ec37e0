/*
 * Hosts the login flow in one FrameLayout and attaches one sub-page at a time, picking the first
 * page from whether a login is stored locally or any user is in the login history. Each sub-page
 * gets this object in its constructor and calls its show methods to navigate, getLoginManager to
 * process server replies and getInnerCallback to report results. The inner callback passes success
 * to the caller's callback and then dismisses the dialog, and passes failure on while leaving the
 * dialog open. All six pages are built once in init and reused, so text typed into a page is still
 * there when it is shown again.
 */
package com.torvato.sdk.app.login.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.torvato.sdk.app.login.LoginDialog;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.s.core.view.BaseLoginView;
import com.torvato.sdk.core.response.SdkResponseHandler;
import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.List;

/**
 *
 * 登录流程容器页面
 */
public class LoginSwitcherPage extends BaseLoginView {


    /**
     * Holds the page that is showing now; showPage clears it before adding the next one.
     */
    private FrameLayout contentLayout;

    private LoginHomePage userLoginPage;
    private SecondLoginView switchAccountPage;
    private AccountLoginView accountLoginPage;
    private RegisterPage registerPage;
    private PhoneLoginPage quickLoginPage;
    private ForgetPasswordView forgetPasswordPage;

    /**
     * Result callback supplied by the creator of the dialog; the inner callback forwards success
     * and failure to it.
     */
    private SdkResultCallback callback;
    private LoginDialog loginDialog;
    /**
     * Handed to sub-pages so that login results pass through here before reaching the caller.
     */
    private SdkResultCallback innerCallback = new SdkResultCallback() {
        @Override
        public void onSuccess(Bundle bundle) {
            getCallback().onSuccess(bundle);
            // The caller is told of success before the dialog closes.
            dismissDialog();
        }

        @Override
        public void onCancel(String error) {

        }

        @Override
        public void onFail(String error) {
            getCallback().onFail(error);

        }
    };

    /**
     * Created on first use by getLoginManager, so read it through that getter rather than this
     * field.
     */
    private SdkResponseHandler loginManager;


    public LoginSwitcherPage(Activity context, String tag, LoginDialog loginDialog, SdkResultCallback callback) {
        super(context, tag);
        this.loginDialog = loginDialog;
        this.callback = callback;
    }

    @Override
    protected View createView() {
        return inflate(CommonUtil.getResourcesID("torvato_login_content", "layout", getActivity()));
    }

    @Override
    protected void init() {
        super.init();
        initPages();
    }

    private void initPages() {

        //根据本地存储用户判断用那个页面
        contentLayout = (FrameLayout) findViewById(CommonUtil.getResourcesID("content", "id", getActivity()));

        // Every page is built up front and gets this switcher, so any of them can navigate or use
        // the shared login manager.
        userLoginPage = new LoginHomePage(getActivity(), "用户登录", this);
        accountLoginPage = new AccountLoginView(getActivity(), "帐号登录", this);
        registerPage = new RegisterPage(getActivity(), "用户注册", this);
        switchAccountPage = new SecondLoginView(getActivity(), "切换帐号", this);
        forgetPasswordPage = new ForgetPasswordView(getActivity(), "忘记密码", this);
        quickLoginPage = new PhoneLoginPage(getActivity(), "手机快速登陆", this);


        // A stored login or any history entry opens the account-switch page; otherwise the home
        // page opens.
        if (hasSavedAccount()) {
            showPage(switchAccountPage);
        } else {
            showPage(userLoginPage);
        }

    }

    /**
     * True when both the stored name and password are non-empty; otherwise true only if the
     * history list has at least one user, with a null list counting as empty. Example: a saved
     * name with an empty password and no history gives false, so the home page opens.
     */
    private boolean hasSavedAccount() {
        String uname = SdkSettings.getUserVname(getActivity());
        String pwd = SdkSettings.getUserPassword(getActivity());

        if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(pwd)) {
            // 本地未保存帐号密码时，检查历史登录用户列表
            UserInfoStore store = new UserInfoStore(getActivity());
            List<UserInfo> infos = store.loadUsers(getActivity());
            if (infos != null && infos.size() > 0) {
                // 有用户登录过
                return true;
            }
            return false;
        }
        return true;
    }


    /**
     * All views are removed first so that only one page is attached and a page shown again is not
     * added while it still has a parent, which addView rejects. onShow runs after the page is
     * attached, on every switch.
     */
    private void showPage(BaseLoginView page) {
        contentLayout.removeAllViews();
        contentLayout.addView(page.getRootView());
        page.onShow();
    }

    public void showUserLogin() {
        showPage(userLoginPage);
    }

    public void showAccountLogin() {
        showPage(accountLoginPage);
    }

    /**
     * Both this and showRegisterPage show the same registration page.
     */
    public void showRegister() {
        showPage(registerPage);
    }

    public void showRegisterPage() {
        showPage(registerPage);
    }

    public void showPhoneQuickLogin() {
        showPage(quickLoginPage);
    }

    public void showForgetPassword() {
        showPage(forgetPasswordPage);
    }

    /**
     * A null dialog or one that is already closed is left alone, so repeated calls do nothing.
     */
    public void dismissDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    /**
     * One handler is created on first call and then shared by every page that asks for it.
     */
    public SdkResponseHandler getLoginManager() {
        if (loginManager == null) {
            loginManager = new SdkResponseHandler(getActivity());
        }

        return loginManager;
    }

    public SdkResultCallback getCallback() {
        return callback;
    }

    public SdkResultCallback getInnerCallback() {
        return innerCallback;
    }
}
