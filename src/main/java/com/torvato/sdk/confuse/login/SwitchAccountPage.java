/*
 * Page for logging in again with a saved account. On first display it fills the account field from
 * GameSettings, or else from the last entry in UserInfoStore, and keeps that account's user name,
 * display name and password in package fields that the dropdown can replace. Entering the game
 * logs in by password through SwitchCheckCallback and AccountLoginCallback. When no password is
 * held, it logs in with a token cached under the display name, through SwitchFirstCallback and
 * SwitchAutoLoginCallback. A failure on either path shows a message and returns to the home page.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.confuse.api.ApiClient;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.model.preferences.PreferenceStore;
import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.s.app.login.adapter.AccountListAdapter;
import com.torvato.sdk.confuse.view.BaseView;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK INNER VIEW
 *
 */
public class SwitchAccountPage
    extends BaseView {

  private ApiClient reporter;

  // 是否还需要加载本地保存的账号
  private boolean needsInit = true;
  private boolean isLoggingIn = false;

  private TextView switchText;
  private ImageView switchLogoView;
  private ImageView selectAccountArrow;
  private RelativeLayout inputLayout;
  EditText accountInput;
  private Button enterButton;
  private RelativeLayout moreLoginLayout;
  /**
   * userName, password and displayAccount start as empty strings and are set by loadSavedAccount
   * or AccountPickListener. EnterGameClickListener trims them, so they must not become null.
   */
  String userName = "";
  String password = "";
  /**
   * Built on the first dropdown click and reused afterwards.
   */
  PopupWindow accountPopup;
  private AccountListAdapter accountAdapter;
  /**
   * Set by loadSavedAccount when it falls back to the store, then replaced by buildAccountPopup;
   * AccountPickListener indexes this list by row.
   */
  List<UserInfo> accountList;
  String displayAccount = "";

  LoginFlow loginFlow;

  public SwitchAccountPage(Activity activity, String tag, LoginFlow loginFlow) {
    super(activity, tag);
    this.loginFlow = loginFlow;
  }

  @Override
  protected View createView() {
    return inflateLayout(getResourceId("torvato_login_switch",
        "layout"));
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();
    initViews();
    reporter = new ApiClient(getActivity());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The first call loads the saved account and reports "login_show_switch" only if one was
    // found. loadSavedAccount clears needsInit, so every later display reports unconditionally.
    // Example: a first show with no saved name and an empty store sends the user home and reports
    // nothing.
    if (needsInit) {
      if (loadSavedAccount()) {
        reporter.reportAction("login_show_switch");
      }
    } else {
      reporter.reportAction("login_show_switch");
    }
  }

  private void initViews() {

    // TextView
    switchText = (TextView) findView(getResourceId("torvato_login_switch_tv",
        "id"));

    // ImageView
    switchLogoView = (ImageView) findView(getResourceId("login_switch_logo",
        "id"));
    selectAccountArrow = (ImageView) findView(getResourceId("login_switch_select_account",
        "id")); //选择账号按钮

    // EditText
    accountInput = (EditText) findView(getResourceId("login_switch_uname",
        "id")); //账号输入框

    // Button
    enterButton = (Button) findView(getResourceId("login_switch_enterGame",
        "id"));

    // View
    moreLoginLayout = (RelativeLayout) findView(getResourceId("login_switch_morelogin",
        "id"));
    inputLayout = (RelativeLayout) findView(getResourceId("login_switch_input",
        "id"));

    if (SdkSettings.isSkinLoginLogoDisplay(getActivity())) {
      String logoUrl = SdkSettings.getSkinLoginLogoUrl(getActivity());
      loadImage(switchLogoView, logoUrl);
    } else {
      // Unlike HomePage, only the logo is hidden here; the caption text stays visible.
      switchLogoView.setVisibility(View.GONE);
    }

    // 登录图标点击事件（空实现）
    switchLogoView.setOnClickListener(new SwitchNoopClickListener());

    //设置进入游戏监听事件
    enterButton.setOnClickListener(new EnterGameClickListener());

    //返回到登录主页
    moreLoginLayout.setOnClickListener(new ReturnHomeClickListener());

    //设置选择按钮的监听事件
    selectAccountArrow.setOnClickListener(new AccountDropdownClickListener());
  }

  class SwitchNoopClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
  }

  class ReturnHomeClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      loginFlow.showHome();
    }
  }

  class EnterGameClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {

      // A click for which isRepeatClick returns true ends here, before any field is read.
      if (isRepeatClick()) {
        return;
      }

      //用户输入的账号
      String userInputName = accountInput.getText().toString().trim();
      String userPwd = password.trim();
      String displayName = displayAccount.trim();
      String userStr = userName.trim();

      // Only the typed account text is checked for emptiness; the held password decides which
      // login path follows.
      if (TextUtils.isEmpty(userInputName)) {
        showToast(CommonUtil.getStringByName("torvato_tips_login_no_name",
            getActivity()));
        return;
      }

      // Example: a held password of "" or only spaces takes the token path with the held user
      // name. Any non-blank password sends the typed account text with that password instead.
      if (TextUtils.isEmpty(userPwd)) {
        // 密码为空时使用缓存的token登录
        loginWithToken(userStr, displayName, displayName);
      } else {
        // 使用账号密码登录
        loginWithPassword(userInputName, userPwd);
      }
    }
  }



  /**
   * The first click builds the popup, which is not yet showing, so it drops down below
   * inputLayout. Later clicks toggle it open and closed.
   */
  class AccountDropdownClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      if (isRepeatClick()) {
        return;
      }

      if (null == accountPopup) {
        buildAccountPopup();
        if (!accountPopup.isShowing()) {
          accountPopup.showAsDropDown(inputLayout);
        } else {
          accountPopup.dismiss();
        }
      } else {
        if (!accountPopup.isShowing()) {
          accountPopup.showAsDropDown(inputLayout);
        } else {
          accountPopup.dismiss();
        }
      }
    }
  }

  private void buildAccountPopup() {
    // The account list is read from UserInfoStore only here, so the reused popup keeps the entries
    // from its first build. A null result becomes an empty list, so the adapter and
    // AccountPickListener always get a list.
    accountList = new UserInfoStore(getActivity()).loadUsers(getActivity());
    if (accountList == null) {
      accountList = new ArrayList<UserInfo>();
    }
    ListView listView = new ListView(getActivity());
    listView.setCacheColorHint(Color.WHITE);
    listView.setFocusable(false);
    //隐藏listview的分割线
    listView.setDivider(null);
    listView.setOnItemClickListener(new AccountPickListener(this));
    accountPopup = new PopupWindow(listView,
        inputLayout.getWidth(), LayoutParams.WRAP_CONTENT);
    accountPopup.setFocusable(true);
    //设置点击外部取消
    accountPopup.setOutsideTouchable(true);
    //设置popupwindow的背景
    final Drawable bg = getActivity().getResources().getDrawable(
        getResourceId("torvato_sdk_listview_pop_bg",
            "drawable"));
    // PopupWindow needs a background drawable on older Android releases for outside touches to
    // dismiss it.
    accountPopup.setBackgroundDrawable(bg);

    accountAdapter = new AccountListAdapter(getActivity(), accountList);
    listView.setAdapter(accountAdapter);
    accountAdapter.notifyDataSetChanged();
  }

  /**
   * 加载本地用户名和密码
   *
   * @return true：本地有缓存用户名和密码，false：本地无缓存
   */
  private boolean loadSavedAccount() {
    // Cleared first, so onDestroyView calls this method at most once, even when it returns false.
    needsInit = false;
    displayAccount = GameSettings.getUserVname(getActivity());
    userName = GameSettings.getUserName(getActivity());

    password = GameSettings.getUserPassword(getActivity());

    // An empty saved user name triggers the fallback to UserInfoStore, whose last entry supplies
    // the user name, display name and password. Example: with three stored users, the entry at
    // index 2 is used.
    if (userName.equals("")) {
      UserInfoStore dao = new UserInfoStore(getActivity());
      accountList = dao.loadUsers(getActivity());
      if (accountList == null || accountList.size() == 0) {
        // With no stored users there is no account to offer. The page switches to home, or logs an
        // error if it has no LoginFlow, and returns false, which suppresses the display report.
        if (loginFlow == null) {
          LogUtil.error("loginMain is null");
        } else {
          loginFlow.showHome();
        }
        return false;
      }
      if (accountList.size() > 0) {
        userName = accountList.get(accountList.size() - 1).getUserName();
        displayAccount = accountList.get(accountList.size() - 1)
            .getDisplayName();
        password = accountList.get(accountList.size() - 1).getPassword();
        accountInput.setText(displayAccount);
        return true;
      } else {
        return false;
      }
    } else {
      // The held password is whatever GameSettings returned and may be empty, which later selects
      // the token path.
      accountInput.setText(displayAccount);
      return true;
    }
  }

  /**
   * 使用本地缓存的token登录
   */
  public void loginWithToken(String uname, String vname, String storeKey) {
    // The token is read under storeKey with an empty default. An empty token means the login state
    // has lapsed: show a toast and go to the home page.
    String cacheToken = PreferenceStore.getStringData(getActivity(),
        storeKey, "");
    if (TextUtils.isEmpty(cacheToken)) {
      showToast("登录态失效，请重新登录");
      loginFlow.showHome();
      return;
    }
    // The response is handled by SwitchFirstCallback; true and "登录中" are passed to
    // ApiClient.accessTokenLogin unchanged.
    reporter.accessTokenLogin(uname,
        vname,
        cacheToken,
        new SwitchFirstCallback(this),
        true,
        "登录中");
  }

  /**
   * 使用账号密码登录
   */
  public void loginWithPassword(String account, String password) {
    // The password is stored in SwitchCheckCallback, so the second stage uses the value sent with
    // this request even if the page fields change in the meantime.
    reporter.login(account,
        password,
        new SwitchCheckCallback(this, password),
        true,
        "登录中");
  }
}
