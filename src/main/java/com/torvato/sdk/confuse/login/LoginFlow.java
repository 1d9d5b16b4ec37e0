/*
 * Hosts the login dialog's pages in one FrameLayout and switches between them. onViewReady builds
 * six pages once, then opens the switch-account page or the home page depending on whether a saved
 * account exists. Pages call back here to change page and to share one lazily made ResultHandler.
 * They also get sdkResultForwarder here, which passes final results to the caller's
 * SdkResultCallback and closes the dialog on success.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.torvato.sdk.app.login.LoginDialog;
import com.torvato.sdk.confuse.api.ResultHandler;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.confuse.view.BaseView;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.List;

/**
 * SDK Login
 */
public class LoginFlow
    extends BaseView {

  private ResultHandler loginApi;

  private LoginDialog loginDialog;
  private SdkResultCallback resultCallback;

  /**
   * Built at construction and handed out by getForwardCallback, so every handleLoginResult call in
   * these pages ends at this one forwarder.
   */
  private SdkResultCallback sdkResultForwarder = new LoginResultForwarder(this);

  // UI Page
  private FrameLayout contentContainer;
  private HomePage homePage;
  private AccountLoginPage accountLoginPage;
  private RegisterPage registerPage;
  private SwitchAccountPage switchAccountPage;
  private ForgotPasswordPage forgotPasswordPage;
  private PhoneLoginView quickLoginPage;

  public LoginFlow(Activity activity, String tag, LoginDialog loginDialog,
                   SdkResultCallback resultCallback) {
    super(activity, tag);
    this.loginDialog = loginDialog;
    this.resultCallback = resultCallback;
  }

  @Override
  protected View createView() {
    return inflateLayout(CommonUtil.getResourcesID("torvato_login_content", "layout", getActivity()));
  }

  /**
   * 判断是否显示切换账号界面
   *
   * @return true:有本地缓存用户名和密码可以供切换界面使用，false:无缓存，走用户登录界面手工输入用户名密码
   */
  private boolean hasSavedAccount() {
    // Example: a saved vname with an empty password skips the early return; if the store then
    // holds two users, the method still returns true.
    String uname = GameSettings.getUserVname(getActivity());
    String pwd = GameSettings.getUserPassword(getActivity());
    if (!TextUtils.isEmpty(uname) && !TextUtils.isEmpty(pwd)) {
      return true;
    }
    // Falls back to the account list kept by UserInfoStore; a null or empty list means there is
    // nothing to offer for switching.
    UserInfoStore accDao = new UserInfoStore(getActivity());
    List<UserInfo> list = accDao.loadUsers(getActivity());
    if (null == list || list.size() == 0 || list.size() <= 0) {
      return false;
    }
    return true;
  }

  private void initPages() {

    contentContainer = (FrameLayout) findView(
        CommonUtil.getResourcesID("content", "id", getActivity()));

    // 登录主页
    homePage = new HomePage(getActivity(),
        "用户登录",
        this);

    // 通过用户名+密码登录的登录界面
    accountLoginPage = new AccountLoginPage(getActivity(),
        "帐号登录",
        this);

    // 用户注册界面
    registerPage = new RegisterPage(getActivity(),
        "用户注册",
        this);

    // 通过用户名登录的切换登录界面
    switchAccountPage = new SwitchAccountPage(getActivity(),
        "切换帐号",
        this);

    // 忘记密码
    forgotPasswordPage = new ForgotPasswordPage(getActivity(),
        "忘记密码",
        this);

    // 手机快速登陆
    quickLoginPage = new PhoneLoginView(getActivity(),
        "手机快速登陆",
        this);

    //如果有本地缓存的用户名和密码就显示切换帐号界面，否则显示用户登录界面
    if (hasSavedAccount()) {
      // hasSavedAccount checks vname and password, but SwitchAccountPage.loadSavedAccount checks
      // the user name. When that page finds no saved user name and no stored users, it moves on to
      // the home page itself.
      showPage(switchAccountPage);
    } else {
      showPage(homePage);
    }
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();
    initPages();
  }

  public void showQuickLogin() {
    showPage(quickLoginPage);
  }

  public void dismissDialog() {
    // Guards against a null dialog and against dismissing one that is not on screen.
    if (null != loginDialog && loginDialog.isShowing()) {
      loginDialog.dismiss();
    }
  }

  private void showPage(BaseView view) {
    //替换前移除之前的view，避免页面重叠
    contentContainer.removeAllViews();
    contentContainer.addView(view.getRootView());
    // onDestroyView is called on the page just shown. HomePage and SwitchAccountPage use it to
    // report the display, and the switch page also uses it to load the saved account on first
    // show.
    view.onDestroyView();
  }


  public SdkResultCallback getResultCallback() {
    return resultCallback;
  }

  public SdkResultCallback getForwardCallback() {
    return sdkResultForwarder;
  }

  public ResultHandler getLoginApi() {
    if (null == loginApi) {
      // Created on first use and then shared, so all page callbacks go through one ResultHandler.
      loginApi = new ResultHandler(getActivity());
    }
    return loginApi;
  }

  public void showAccountLogin() {
    showPage(accountLoginPage);
  }

  public void showForgotPassword() {
    showPage(forgotPasswordPage);
  }

  public void showHome() {
    showPage(homePage);
  }

  public void showRegister() {
    showPage(registerPage);
  }

  public void showRegisterAlt() {
    // Shows the same page as showRegister.
    showPage(registerPage);

  }
}
