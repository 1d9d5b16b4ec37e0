/*
 * Drives the account-and-password login page. init inflates and wires the views, loads the saved
 * accounts and keeps those that have a stored password, then creates the API requester used by
 * onShow and by the login button. The saved-account dropdown is a popup built on first use and
 * shared with an AccountListAdapter over the same filtered list, so deletions made in the adapter
 * keep list positions in step with item clicks. A login posts the typed name and password, runs
 * the reply through the login manager's response check, and passes the result with the password to
 * the controller's inner callback. Back, register and forgot-password clicks only ask the
 * controller to switch pages.
 */
package com.torvato.sdk.app.login.page;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.s.app.login.adapter.AccountListAdapter;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.core.response.ApiRequester;
import com.torvato.sdk.s.core.view.BaseLoginView;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginView extends BaseLoginView
{
  /**
   * Switches pages and supplies the login manager and inner callback used for login results.
   */
  private LoginSwitcherPage controller;
  private List<UserInfo> savedAccounts;
  /**
   * Holds only saved accounts that have a non-empty password; it is the list the dropdown displays
   * and edits.
   */
  private List<UserInfo> filteredAccounts;
  /**
   * Starts false, matching a masked password field; TogglePasswordListener flips it after each
   * click.
   */
  private boolean passwordVisible = false;

  private ImageView backButton;
  private ImageView logoImage;
  private ImageView accountSelectIcon;

  private EditText accountInput;
  private EditText passwordInput;
  private Button enterButton;
  private TextView registText;
  private TextView forgetPwdText;
  private TextView visitorText;

  private RelativeLayout inputLayout;
  private AccountListAdapter accountAdapter;
  private PopupWindow accountPopup;
  private ImageView clearAccountIcon;

  /**
   * Created in init after the views are wired, so onShow and clicks must not run before init.
   */
  private ApiRequester statReporter;

  /**
   * Each message must carry a Bundle in obj with "content" and "pwd" strings; they go to
   * handleLoginResult with both flags false, the same way a button login does.
   */
  Handler messageHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);

      Bundle bundle = (Bundle) msg.obj;
      AccountLoginView.this.controller.getLoginManager().handleLoginResult(bundle.getString("content"), bundle.getString("pwd"), false, false, AccountLoginView.this.controller.getInnerCallback());
    }
  };
  private ImageView eyeIcon;

  public AccountLoginView(Activity context, String viewName, LoginSwitcherPage flowManager)
  {
    super(context, viewName);
    controller = flowManager;
  }

  @Override
  protected View createView()
  {
    return inflateView(CommonUtil.getResourcesID("torvato_login_account", "layout", getActivity()));
  }

  @Override
  protected void init()
  {
    super.init();
    initViews();
    // Created only after initViews returns, so nothing inside initViews may use the requester.
    statReporter = new ApiRequester(getActivity());
  }

  @Override
  public void onShow()
  {
    super.onShow();
    statReporter.submitRunLog("login_show");
    // The visitor entry is hidden each time the page is shown, whatever the layout declares.
    visitorText.setVisibility(View.GONE);
  }

  private int getResId(String name)
  {
    return CommonUtil.getResourcesID(name, "id", getActivity());
  }

  private void initViews()
  {
    this.backButton = ((ImageView)findView(getResId("login_account_back")));
    this.logoImage = ((ImageView)findView(getResId("login_account_logo")));
    this.accountSelectIcon = ((ImageView)findView(getResId("login_account_select_account")));

    this.accountInput = ((EditText)findView(getResId("login_account_loginphnumber")));
    this.passwordInput = ((EditText)findView(getResId("login_account_password")));
    this.enterButton = ((Button)findView(getResId("login_account_entergame")));
    this.registText = ((TextView)findView(getResId("login_account_regist")));
    this.forgetPwdText = ((TextView)findView(getResId("login_account_forgetpassword")));
    this.visitorText = ((TextView)findView(getResId("login_account_visitor")));

    this.inputLayout = ((RelativeLayout)findView(getResId("login_account_input")));
    // When the skin logo is disabled, the logo view is removed instead of being left blank.
    if (SdkSettings.isSkinLoginLogoDisplay(getActivity()))
    {
      String url = SdkSettings.getSkinLoginLogoUrl(getActivity());
      loadImage(this.logoImage, url);
    }
    else
    {
      this.logoImage.setVisibility(View.GONE);
    }
    this.accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View v, boolean hasFocus)
      {
        if (hasFocus) {
          AccountLoginView.this.clearAccountIcon.setVisibility(View.VISIBLE);
        } else {
          AccountLoginView.this.clearAccountIcon.setVisibility(View.GONE);
        }
      }
    });
    this.clearAccountIcon = ((ImageView)findView(getResId("login_account_accountclear")));
    this.eyeIcon = ((ImageView)findView(getResId("imageView1")));

    this.backButton.setOnClickListener(new BackListener());
    this.accountSelectIcon.setOnClickListener(new AccountDropdownListener());
    this.enterButton.setOnClickListener(new LoginClickListener());
    this.registText.setOnClickListener(new RegisterListener());
    this.forgetPwdText.setOnClickListener(new ForgetPwdListener());
    this.eyeIcon.setOnClickListener(new TogglePasswordListener());
    this.clearAccountIcon.setOnClickListener(new ClearAccountListener());

    // A null result from the store leaves the filtered list empty rather than null, so the adapter
    // and item clicks always have a list to read.
    this.savedAccounts = new UserInfoStore(getActivity()).loadUsers(getActivity());

    this.filteredAccounts = new ArrayList<>();
    if (this.savedAccounts != null) {
      for (int i = 0; i < this.savedAccounts.size(); i++)
      {
        UserInfo userInfo = this.savedAccounts.get(i);
        // Accounts without a stored password are left out, so choosing any entry always fills both
        // fields.
        if (!TextUtils.isEmpty(userInfo.getPwd())) {
          this.filteredAccounts.add(userInfo);
        }
      }
    }
  }

  /**
   * Called lazily from the dropdown click so the input row has been laid out and getWidth returns
   * its real width; the popup matches that width and wraps its height (-2).
   */
  private void initAccountPopup()
  {
    ListView listView = new ListView(getActivity());
    listView.setCacheColorHint(Color.WHITE);
    // The list itself does not take focus; the popup window holds focus instead.
    listView.setFocusable(false);
    listView.setDivider(null);
    listView.setBackgroundResource(CommonUtil.getResourcesID("torvato_sdk_listview_pop_bg", "drawable", getActivity()));

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
      {
        if (AccountLoginView.this.accountPopup != null) {
          AccountLoginView.this.accountPopup.dismiss();
        }
        // Positions index filteredAccounts, the same list object the adapter shows and removes
        // entries from, so the clicked row and the filled account match.
        AccountLoginView.this.accountInput.setText(AccountLoginView.this.filteredAccounts.get(position).getVname());
        AccountLoginView.this.passwordInput.setText(AccountLoginView.this.filteredAccounts.get(position).getPwd());
      }
    });
    this.accountPopup = new PopupWindow(listView, this.inputLayout.getWidth(), -2, true);

    // Being focusable and touchable outside lets a touch outside the popup close it, and the empty
    // background drawable gives the popup the non-null background it needs for that on older
    // platform versions.
    this.accountPopup.setFocusable(true);

    this.accountPopup.setOutsideTouchable(true);

    this.accountPopup.setBackgroundDrawable(new BitmapDrawable());
    this.accountAdapter = new AccountListAdapter(getActivity(), this.filteredAccounts);
    listView.setAdapter(this.accountAdapter);
    this.accountAdapter.notifyDataSetChanged();
  }

  class ClearAccountListener implements View.OnClickListener {
    ClearAccountListener() {
    }
    public void onClick(View view) {
      AccountLoginView.this.accountInput.setText("");
    }
  }
  class TogglePasswordListener implements View.OnClickListener {
    TogglePasswordListener() {
    }
    public void onClick(View view) {
      if (AccountLoginView.this.passwordVisible) {
        AccountLoginView.this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        AccountLoginView.this.eyeIcon.setImageResource(AccountLoginView.this.getResourceId("torvato_login_icon_eye_close", "drawable"));
      } else {
        // Switching to HideReturnsTransformationMethod shows the characters;
        // PasswordTransformationMethod masks them again.
        AccountLoginView.this.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        AccountLoginView.this.eyeIcon.setImageResource(AccountLoginView.this.getResourceId("torvato_login_icon_eye_open", "drawable"));
      }
      // The flag is flipped after the change, so it always describes the state just applied.
      AccountLoginView.this.passwordVisible = (!AccountLoginView.this.passwordVisible);
    }
  }
  class ForgetPwdListener implements View.OnClickListener {
    ForgetPwdListener() {
    }
    public void onClick(View view) {
      AccountLoginView.this.controller.showForgetPassword();
    }
  }
  class RegisterListener implements View.OnClickListener {
    RegisterListener() {
    }
    public void onClick(View v) {
      AccountLoginView.this.controller.showRegister();
    }
  }
  class LoginClickListener implements View.OnClickListener {
    LoginClickListener() {
    }
    public void onClick(View v) {
      // isFastClick discards rapid repeat taps before any input is read.
      if (AccountLoginView.this.isFastClick()) {
        return;
      }
      final String userName = AccountLoginView.this.accountInput.getText().toString().trim();
      final String password = AccountLoginView.this.passwordInput.getText().toString().trim();
      // Both fields are trimmed first, so input of spaces only counts as empty.
      if ((TextUtils.isEmpty(userName)) || (TextUtils.isEmpty(password))) {
        AccountLoginView.this.showToast(CommonUtil.getStringByName("torvato_tips_login_no_name_or_pwd", AccountLoginView.this.getActivity()));
        return;
      }
      if (AccountLoginView.this.enterButton != null) {
        // The button stays disabled until the request returns, so a slow request cannot be
        // submitted twice.
        AccountLoginView.this.enterButton.setEnabled(false);
      }
      AccountLoginView.this.statReporter.login(userName, password, new HttpCallBack() {
        public void onSuccess(String str) {
          // The button is enabled again before the reply is checked, so a rejected reply also
          // leaves it usable.
          if (AccountLoginView.this.enterButton != null) {
            AccountLoginView.this.enterButton.setEnabled(true);
          }
          AccountLoginView.this.controller.getLoginManager().handleResponse(str, new HttpCallBack() {
            public void onSuccess(String content) {
              // The password captured when the click was handled is passed along, not the current
              // field text.
              AccountLoginView.this.controller.getLoginManager().handleLoginResult(content, password, false, false, AccountLoginView.this.controller.getInnerCallback());
            }

            public void onFail(int code, String result) {
              AccountLoginView.this.showToast(result);
            }
          });
        }

        public void onFail(int code, String result) {
          // Network failures also enable the button again and show the returned message.
          AccountLoginView.this.enterButton.setEnabled(true);
          AccountLoginView.this.showToast(result);
        }
      }, true, "");
    }
  }

  class BackListener implements View.OnClickListener {
    BackListener() {
    }
    public void onClick(View view) {
      AccountLoginView.this.controller.showUserLogin();
    }
  }

  class AccountDropdownListener implements View.OnClickListener {
    AccountDropdownListener() {
    }

    public void onClick(View v) {
      if (AccountLoginView.this.isFastClick()) {
        return;
      }
      if (AccountLoginView.this.accountPopup != null) {
        // After the first click a click toggles the popup: it shows below the input row when
        // hidden and is dismissed when visible.
        if (!AccountLoginView.this.accountPopup.isShowing())
          AccountLoginView.this.accountPopup.showAsDropDown(AccountLoginView.this.inputLayout);
        else {
          AccountLoginView.this.accountPopup.dismiss();
        }
      } else {
        // The first click builds the popup and then shows it, because a new popup is never
        // showing.
        AccountLoginView.this.initAccountPopup();

        if (!AccountLoginView.this.accountPopup.isShowing())
          AccountLoginView.this.accountPopup.showAsDropDown(AccountLoginView.this.inputLayout);
        else
          AccountLoginView.this.accountPopup.dismiss();
      }
    }
  }
}
