/*
 * Shows a saved account in a one-tap login page, with a dropdown to pick another saved account and
 * a close area that hands control back to the switcher page's user login. On first show it fills
 * the input from the current user in the settings, or else from the last entry of the stored user
 * list, or else sends the switcher to user login. The fields password, userName and displayName
 * hold the chosen account: both the first fill and the dropdown overwrite them, and the login
 * button reads them. A non-empty password leads to a password login; otherwise a token login runs.
 * Both logins pass their response through the switcher's login manager in two stages.
 */
package com.torvato.sdk.app.login.page;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.core.response.ApiRequester;
import com.torvato.sdk.s.core.view.BaseLoginView;

import java.util.ArrayList;
import java.util.List;

public class SecondLoginView extends BaseLoginView {

    private RelativeLayout closeArea;
    private Button loginButton;
    private ImageView switchView;
    private PopupWindow accountPopup;
    private AccountListAdapter accountAdapter;
    private TextView titleView;
    private ImageView logoView;
    private EditText accountInput;
    private RelativeLayout inputLayout;

    private LoginSwitcherPage switcherPage;
    private ApiRequester loginApi;
    private List<UserInfo> accountList;

    private boolean loginInProgress = false;
    /**
     * True until fillSavedAccount runs. That method clears it before anything else, so the saved
     * account is read only once, even when no account is found.
     */
    private boolean isFirstShow = true;

    /**
     * These default to empty strings so the trim calls in LoginClickListener work before any
     * account has been chosen.
     */
    private String password = "";
    private String userName = "";
    private String displayName = "";

    public SecondLoginView(Activity context, String pid, LoginSwitcherPage switcherPage) {
        super(context, pid);
        this.switcherPage = switcherPage;
    }

    @Override
    protected View createView() {
        return inflate(getResId("torvato_login_switch", "layout"));
    }

    @Override
    protected void init() {
        super.init();
        bindViews();
        loginApi = new ApiRequester(getActivity());
    }

    @Override
    public void onShow() {
        super.onShow();
        // On the first show, the view log is sent only if an account filled the input. With no
        // saved account the switcher goes to user login and nothing is logged. Every later show
        // always logs.
        if (isFirstShow) {
            if (fillSavedAccount()) {
                loginApi.submitRunLog("login_show_switch");
            }
        } else {
            loginApi.submitRunLog("login_show_switch");
        }
    }

    private void bindViews() {
        titleView = (TextView) findView(getResId("torvato_login_home_second_tv", "id"));
        logoView = (ImageView) findView(getResId("login_home_second_logo", "id"));
        switchView = (ImageView) findView(getResId("login_home_second_select_account", "id"));
        accountInput = (EditText) findView(getResId("login_home_second_loginphnumber", "id"));
        loginButton = (Button) findView(getResId("login_home_second_enterGame", "id"));
        closeArea = (RelativeLayout) findView(getResId("login_home_second_rl", "id"));
        inputLayout = (RelativeLayout) findView(getResId("login_home_second_input", "id"));
        // The logo is loaded only when the skin setting enables it. Otherwise it is hidden, though
        // its click listener is still attached.
        if (SdkSettings.isSkinLoginLogoDisplay(getActivity())) {
            String logoIcon = SdkSettings.getSkinLoginLogoUrl(getActivity());
            loadImage(logoView, logoIcon);
        } else {
            logoView.setVisibility(View.GONE);
        }
        logoView.setOnClickListener(new LogoClickListener());
        loginButton.setOnClickListener(new LoginClickListener());
        closeArea.setOnClickListener(new CloseClickListener());
        switchView.setOnClickListener(new AccountDropdownListener());
    }

    /**
     * Returns true only when a name was put into the input. Example: the settings hold no user
     * name and the store returns three users, so the user at index 2, the last one, is used. With
     * no stored users it returns false and the switcher, if present, shows user login.
     */
    private boolean fillSavedAccount() {
        boolean fromSaved = false;
        isFirstShow = false;
        displayName = SdkSettings.getUserVname(getActivity());
        userName = SdkSettings.getUserName(getActivity());
        password = SdkSettings.getUserPassword(getActivity());
        if (userName.equals("")) {
            UserInfoStore userInfoStore = new UserInfoStore(getActivity());
            accountList = userInfoStore.loadUsers(getActivity());
            if (accountList == null || accountList.size() == 0) {
                if (switcherPage == null) {
                    LogUtil.log("loginMain is null");
                } else {
                    switcherPage.showUserLogin();
                }
            } else {
                if (accountList.size() > 0) {
                    userName = accountList.get(accountList.size() - 1).getUname();
                    displayName = accountList.get(accountList.size() - 1).getVname();
                    password = accountList.get(accountList.size() - 1).getPwd();
                    accountInput.setText(displayName);
                    // Placing the selection at the text length puts the cursor after the name.
                    accountInput.setSelection(displayName.length());
                    fromSaved = true;
                }
            }
        } else {
            accountInput.setText(displayName);
            accountInput.setSelection(displayName.length());
            fromSaved = true;
        }
        return fromSaved;
    }

    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switcherPage.showUserLogin();
        }
    }

    class LogoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }

    class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The isFastClick guard drops taps that repeat too quickly, so one press cannot start
            // two logins.
            if (!isFastClick()) {
                // The typed text is checked for emptiness and is used as the user name only for a
                // password login. The token login uses the stored uname and vname instead.
                String text = accountInput.getText().toString().trim();
                String pwd = password.trim();
                String vname = displayName.trim();
                String uname = userName.trim();
                if (TextUtils.isEmpty(text)) {
                    showToast(CommonUtil.getStringByName("torvato_tips_login_no_name", getActivity()));
                } else {
                    // The button is disabled before the request. Every failure callback enables it
                    // again, and on success it stays disabled.
                    loginButton.setEnabled(false);
                    // Example: an account with pwd "" and vname "abc" leads to
                    // loginWithStoredKey(uname, "abc", "abc"), so the token is looked up under the
                    // display name.
                    if(TextUtils.isEmpty(pwd)) {
                        loginWithStoredKey(uname, vname, vname);
                    } else {
                        loginWithPassword(text, pwd);
                    }
                }
            }
        }
    }

    /**
     * Reloads the stored users on each build and replaces null with an empty list, so the adapter
     * and the item clicks always get a non-null list.
     */
    private void showAccountPopup() {
        UserInfoStore userInfoStore = new UserInfoStore(getActivity());
        accountList = userInfoStore.loadUsers(getActivity());
        if (accountList == null) {
            accountList = new ArrayList<UserInfo>();
        }

        ListView listView = new ListView(getActivity());
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(null);
        // Copies the tapped account into the three credential fields. Position i indexes the same
        // accountList that backs the adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (accountPopup != null) accountPopup.dismiss();
                accountInput.setText(accountList.get(i).getVname());
                password = accountList.get(i).getPwd();
                userName = accountList.get(i).getUname();
                displayName = accountList.get(i).getVname();
            }
        });

        // The popup takes the input row's width as measured when it is built.
        // AccountDropdownListener builds it only while it is null, so later opens reuse this list
        // without reloading it.
        accountPopup = new PopupWindow(listView, inputLayout.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(true);
        accountPopup.setBackgroundDrawable(getActivity().getResources().getDrawable(getResId("torvato_sdk_listview_pop_bg", "drawable")));

        accountAdapter = new AccountListAdapter(getActivity(), accountList);
        listView.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the dropdown below the input row. On the first tap the popup is built, is not yet
     * showing, and so always opens.
     */
    class AccountDropdownListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!isFastClick()) {
                if (accountPopup != null) {
                    if (!accountPopup.isShowing()) {
                        accountPopup.showAsDropDown(inputLayout);
                    } else {
                        accountPopup.dismiss();
                    }
                } else {
                    showAccountPopup();
                    if (!accountPopup.isShowing()) {
                        accountPopup.showAsDropDown(inputLayout);
                    } else {
                        accountPopup.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Works in two stages: the raw response goes to handleResponse, and its result goes to
     * handleLoginResult with the password and two false flags. Inside the callbacks, password is
     * this parameter, which shadows the field.
     */
    public void loginWithPassword(String username, String password) {
        loginApi.login(username, password, new HttpCallBack() {
            @Override
            public void onSuccess(String s) {
                switcherPage.getLoginManager().handleResponse(s, new HttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        switcherPage.getLoginManager().handleLoginResult(s, password, false, false, switcherPage.getInnerCallback());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                        loginButton.setEnabled(true);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                loginButton.setEnabled(true);
                showToast(msg);
            }
        }, true, "");
    }

    /**
     * If no token is stored under storeKey, the method enables the button and shows a toast
     * without making any request. Otherwise it runs the same two-stage handling as the password
     * login.
     */
    public void loginWithStoredKey(String uname, String vname, String storeKey) {
        String accessToken = SdkSettings.getStringData(getActivity(), storeKey, "");
        if(!TextUtils.isEmpty(accessToken)) {
            loginApi.accessTokenLogin(uname, vname, accessToken, new HttpCallBack() {
                @Override
                public void onSuccess(String s) {
                    switcherPage.getLoginManager().handleResponse(s, new HttpCallBack() {
                        @Override
                        public void onSuccess(String s) {
                            // Here password is the field, which on this path trims to empty. The
                            // third flag is true, unlike in loginWithPassword.
                            switcherPage.getLoginManager().handleLoginResult(s, password, true, false, switcherPage.getInnerCallback());
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            loginButton.setEnabled(true);
                            showToast(msg);
                        }
                    });
                }

                @Override
                public void onFail(int code, String msg) {
                    loginButton.setEnabled(true);
                    showToast(msg);
                }
            }, true, "");
        } else {
            loginButton.setEnabled(true);
            showToast("登录态失效，请重新登录");
        }
    }
}
