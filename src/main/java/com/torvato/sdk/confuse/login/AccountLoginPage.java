/*
 * An account-and-password login screen built on BaseView. onViewReady finds views by resource
 * name, wires each control to a listener, keeps the stored users that have a saved password, and
 * only then creates the ApiClient. The account dropdown is built on first use from that filtered
 * list. The login button checks both inputs, disables itself and passes them to ApiClient.login
 * with a LoginButtonCallback. Back, register and forgot-password links switch screens through the
 * shared LoginFlow. Several fields are package-private, and this page is handed to
 * FocusVisibilityListener, DropdownItemListener and LoginResultHandler.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.confuse.api.ApiClient;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.confuse.view.BaseView;
import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.s.app.login.adapter.AccountListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 帐号+密码登录
 */
public class AccountLoginPage
    extends BaseView {

  /**
   * Created in onViewReady after initViews, so it is null before the view is ready. Click
   * listeners and onDestroyView rely on it being set by then.
   */
  private ApiClient reporter;

  // 通过账号密码登录回调
  Handler loginHandler = new LoginResultHandler(this);

  /**
   * Tracks whether the password shows as clear text. It starts false and EyeClickListener flips it
   * on every tap.
   */
  private boolean passwordVisible = false;

  // View
  private ImageView backButton;
  private ImageView logoView;
  private ImageView selectAccountArrow;
  private ImageView eyeIcon;
  ImageView clearIcon;
  EditText accountInput;
  EditText passwordInput;
  Button loginButton;
  private TextView registerText;
  private TextView forgetPwdText;
  private TextView visitorText;
  private RelativeLayout inputLayout;

  /**
   * Null until the dropdown arrow is first tapped. buildAccountPopup then creates it once, and
   * later taps reuse it.
   */
  PopupWindow accountPopup;
  private AccountListAdapter accountAdapter;
  /**
   * Only saved users with a non-empty password. It is filled in initViews and handed to the popup
   * adapter.
   */
  List<UserInfo> accountList;

  LoginFlow loginFlow;

  public AccountLoginPage(Activity activity, String tag, LoginFlow loginFlow) {
    super(activity, tag);
    this.loginFlow = loginFlow;
  }

  @Override
  protected View createView() {
    return inflateLayout(getResourceId("torvato_login_account",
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
    // On teardown the visitor link is hidden and a "login_show_account" action is reported, using
    // the client created in onViewReady.
    super.onDestroyView();
    visitorText.setVisibility(View.GONE);
    reporter.reportAction("login_show_account");
  }

  private void initViews() {
    backButton = (ImageView) findView(getResourceId("login_account_back",
        "id"));
    logoView = (ImageView) findView(getResourceId("login_account_logo",
        "id"));
    selectAccountArrow = (ImageView) findView(getResourceId("login_account_select_account",
        "id"));
    accountInput = (EditText) findView(getResourceId("login_account_loginphnumber",
        "id"));
    passwordInput = (EditText) findView(getResourceId("login_account_password",
        "id"));
    loginButton = (Button) findView(getResourceId("login_account_entergame",
        "id"));
    registerText = (TextView) findView(getResourceId("login_account_regist",
        "id"));
    forgetPwdText = (TextView) findView(getResourceId("login_account_forgetpassword",
        "id"));
    visitorText = (TextView) findView(getResourceId("login_account_visitor",
        "id"));
    inputLayout = (RelativeLayout) findView(getResourceId("login_account_input",
        "id"));
    clearIcon = (ImageView) findView(getResourceId("login_account_accountclear",
        "id"));
    eyeIcon = (ImageView) findView(getResourceId("imageView1",
        "id"));

    // The logo is loaded only when the skin settings enable it; otherwise it is GONE and takes no
    // space.
    if (SdkSettings.isSkinLoginLogoDisplay(getActivity())) {
      String logoUrl = SdkSettings.getSkinLoginLogoUrl(getActivity());
      loadImage(logoView, logoUrl);
    } else {
      logoView.setVisibility(View.GONE);
    }

    accountInput.setOnFocusChangeListener(new FocusVisibilityListener(this));

    backButton.setOnClickListener(new BackClickListener());
    selectAccountArrow.setOnClickListener(new AccountDropdownClickListener());
    loginButton.setOnClickListener(new LoginClickListener());
    registerText.setOnClickListener(new RegisterClickListener());
    forgetPwdText.setOnClickListener(new ForgetPwdClickListener());
    eyeIcon.setOnClickListener(new EyeClickListener());
    clearIcon.setOnClickListener(new ClearClickListener());

    // 只列出有密码的帐号
    List<UserInfo> allAccounts = new UserInfoStore(getActivity()).loadUsers(getActivity());
    accountList = new ArrayList<UserInfo>();
    if (allAccounts != null) {
      for (int i = 0; i < allAccounts.size(); i++) {
        if (!TextUtils.isEmpty(allAccounts.get(i).getPassword())) {
          accountList.add(allAccounts.get(i));
        }
      }
    }
  }

  private void buildAccountPopup() {
    ListView listView = new ListView(getActivity());
    listView.setCacheColorHint(Color.WHITE);
    listView.setFocusable(false);
    listView.setDivider(null);
    listView.setBackgroundResource(getResourceId("torvato_sdk_listview_pop_bg",
        "drawable"));
    listView.setOnItemClickListener(new DropdownItemListener(this));
    // The width is inputLayout's width at the first tap, so the list lines up with the input area.
    // -2 is WRAP_CONTENT height, and the final true makes the popup focusable.
    accountPopup = new PopupWindow(listView, inputLayout.getWidth(), -2, true);
    accountPopup.setFocusable(true);
    accountPopup.setOutsideTouchable(true);
    // A non-null background lets an outside touch or back press close the popup on older platform
    // versions, where setOutsideTouchable alone is not enough.
    accountPopup.setBackgroundDrawable(new BitmapDrawable());
    accountAdapter = new AccountListAdapter(getActivity(), accountList);
    listView.setAdapter(accountAdapter);
    accountAdapter.notifyDataSetChanged();
  }

  class BackClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      // Leaves this page through the shared flow; it does not clear the inputs.
      loginFlow.showHome();
    }
  }

  class ClearClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      // Clears only the account text; the password field keeps its content.
      accountInput.setText("");
    }
  }

  class RegisterClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      loginFlow.showRegister();
    }
  }

  class ForgetPwdClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      loginFlow.showForgotPassword();
    }
  }

  class EyeClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      // The icon follows the state: eye-open while clear text shows, eye-closed while masked.
      if (passwordVisible) {
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        eyeIcon.setImageResource(getResourceId("torvato_login_icon_eye_close", "drawable"));
      } else {
        passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        eyeIcon.setImageResource(getResourceId("torvato_login_icon_eye_open", "drawable"));
      }
      passwordVisible = !passwordVisible;
    }
  }

  class AccountDropdownClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      // Returns early when isRepeatClick reports a repeated tap, so a fast double tap does not
      // show and then hide the list.
      if (isRepeatClick()) {
        return;
      }
      if (null == accountPopup) {
        buildAccountPopup();
      }
      // The arrow toggles the list: one tap shows it below the input area, the next tap hides it.
      if (!accountPopup.isShowing()) {
        accountPopup.showAsDropDown(inputLayout);
      } else {
        accountPopup.dismiss();
      }
    }
  }

  class LoginClickListener
      implements View.OnClickListener {

    final AccountLoginPage page = AccountLoginPage.this;

    @Override
    public void onClick(View v) {
      if (isRepeatClick()) {
        return;
      }
      // Both fields are trimmed, so whitespace-only input counts as empty and stops at the toast
      // without a request.
      String userName = accountInput.getText().toString().trim();
      String password = passwordInput.getText().toString().trim();
      if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
        showToast(CommonUtil.getStringByName("torvato_tips_login_no_name_or_pwd",
            getActivity()));
        return;
      }
      // Disabled before the request is sent, so a second tap cannot start another login.
      // LoginButtonCallback receives this listener, whose page field leads back to the page, and
      // the trimmed password.
      loginButton.setEnabled(false);
      reporter.login(userName,
          password,
          new LoginButtonCallback(this, password),
          true,
          "");
    }
  }
}
