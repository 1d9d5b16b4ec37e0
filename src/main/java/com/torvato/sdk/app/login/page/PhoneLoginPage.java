/*
 * Phone-number login screen. It inflates its layout, wires the listeners, fills the phone field
 * from saved accounts that have no password, and offers those accounts in a dropdown popup.
 * Sending a code starts the countdown on the send-code text and calls the mobile code API; a
 * failure in either the request or the response handling stops the countdown. Login checks the
 * phone and code fields, passes the server reply through the switcher's login manager, and then
 * hands the result to the switcher's inner callback. The back control returns to the switcher's
 * user login page.
 */
package com.torvato.sdk.app.login.page;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.s.app.login.adapter.AccountListAdapter;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.s.core.view.BaseLoginView;
import com.torvato.sdk.core.response.ApiRequester;
import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.common.CountDownView;

import java.util.ArrayList;
import java.util.List;

public class PhoneLoginPage extends BaseLoginView {
    private ImageView clearButton;
    private Button loginButton;

    private EditText phoneInput;
    private EditText codeInput;

    private TextView sendCodeView;

    private ImageView accountSelect;

    private RelativeLayout backLayout;
    private RelativeLayout phoneRow;

    /**
     * Used for navigation back to the user login page and to reach the shared login manager and
     * inner callback.
     */
    private LoginSwitcherPage switcher;

    private PopupWindow accountPopup;
    private AccountListAdapter accountAdapter;
    /**
     * Every stored user, as returned by loadUsers, which may be null.
     */
    private List<UserInfo> savedAccounts;
    /**
     * Subset of savedAccounts without a password; the popup adapter and its item-click handler
     * both index into this same list.
     */
    List<UserInfo> accounts;
    private ApiRequester loginApi;

    /**
     * Stays null unless the send-code view is visible when initViews runs.
     */
    private CountDownView codeTimer;

    public PhoneLoginPage(Activity context, String path, LoginSwitcherPage switcher) {
        super(context, path);
        this.switcher = switcher;
    }

    @Override
    protected View createView() {
        // The layout is looked up by name at runtime rather than through a generated R constant.
        return inflateView(CommonUtil.getResourcesID("torvato_login_phone", "layout", getActivity()));
    }

    @Override
    protected void init() {
        initViews();
        // The listeners only read loginApi when they are clicked, so creating it after initViews
        // still leaves it ready for every click.
        loginApi = new ApiRequester(getActivity());
    }

    @Override
    public void onShow() {
        super.onShow();
        loginApi.submitRunLog("login_show_phone");
    }

    private void initViews() {
        phoneRow = (RelativeLayout) findView(CommonUtil.getResourcesID("login_phone_phonenumber_rl", "id", getActivity()));

        backLayout = (RelativeLayout) findView(CommonUtil.getResourcesID("login_phone_back", "id", getActivity()));

        phoneInput = (EditText) findView(CommonUtil.getResourcesID("login_phone_phonenumber_input", "id", getActivity()));

        codeInput = (EditText) findView(CommonUtil.getResourcesID("login_phone_idcode_input", "id", getActivity()));

        accountSelect = (ImageView) findView(CommonUtil.getResourcesID("login_phone_select_account", "id", getActivity()));

        loginButton = (Button) findView(CommonUtil.getResourcesID("login_phone_entergame", "id", getActivity()));

        clearButton = (ImageView) findView(CommonUtil.getResourcesID("login_phone_clear", "id", getActivity()));

        sendCodeView = (TextView) findView(CommonUtil.getResourcesID("login_phone_idcode_tv", "id", getActivity()));
        // The null check keeps a repeated initViews from replacing a timer that is already
        // running; 60 is passed as the countdown length.
        if (sendCodeView.getVisibility() == View.VISIBLE && codeTimer == null) {
            codeTimer = new CountDownView(sendCodeView, 60, getActivity());
        }

        // The clear icon is shown only while the phone field has focus.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        backLayout.setOnClickListener(new BackClickListener());
        clearButton.setOnClickListener(new ClearClickListener());
        loginButton.setOnClickListener(new LoginClickListener());
        sendCodeView.setOnClickListener(new SendCodeListener());

        accountSelect.setOnClickListener(new AccountDropdownListener());
        savedAccounts = (new UserInfoStore(getActivity())).loadUsers(getActivity());
        accounts = new ArrayList<>();
        // only accounts without a password are offered for phone login
        if (savedAccounts != null) {
            // TextUtils.isEmpty treats null and "" alike, so saved users A (has a password), B
            // (empty password) and C (null password) give accounts [B, C], and B is prefilled.
            for (int i = 0; i < savedAccounts.size(); i++) {
                if (TextUtils.isEmpty(savedAccounts.get(i).getPassword())) {
                    accounts.add(savedAccounts.get(i));
                }
            }
        }
        // accounts is never null at this point, so only the size decides whether the first entry
        // is prefilled.
        if (accounts != null && accounts.size() > 0) {
            phoneInput.setText(accounts.get(0).getAccount());
        }
    }

    /**
     * Built lazily on the first dropdown click, because the popup width comes from
     * phoneRow.getWidth(), which is 0 before the row has been laid out.
     */
    private void initAccountPopup() {
        ListView listView = new ListView(getActivity());
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(null);
        listView.setBackgroundResource(CommonUtil.getResourcesID("torvato_sdk_listview_pop_bg", "drawable", getActivity()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (accountPopup != null) {
                    accountPopup.dismiss();
                }
                // position matches accounts because the adapter was built on the same list.
                phoneInput.setText(accounts.get(position).getAccount());
            }
        });

        // The popup takes focus, and outside touches together with the empty background drawable
        // let a tap elsewhere dismiss it.
        accountPopup = new PopupWindow(listView, phoneRow.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(true);
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountAdapter = new AccountListAdapter(getActivity(), accounts);
        listView.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
    }

    class LoginClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Both values are trimmed, so whitespace-only input counts as empty in login; the
            // send-code path does not trim the phone number.
            String account = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();

            login(account, code);
        }
    }

    class SendCodeListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // A click that isRepeatClick flags is dropped, so a double tap cannot send two code
            // requests.
            if (!isRepeatClick()) {
                String account = phoneInput.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    showToast(CommonUtil.getStringByName("torvato_common_input_phone", getActivity()));
                } else {
                    // 隐藏键盘
                    CommonUtil.hideSystemKeyBoard(getActivity(), v);
                    // The countdown starts before the request, so the text changes at once; both
                    // failure branches below stop it again.
                    codeTimer.start();
                    // The "quick_login" string, the empty third argument and the true flag are
                    // passed through as they are.
                    loginApi.sendMobileCode(account, "quick_login", "",
                            new HttpCallBack() {
                                @Override
                                public void onSuccess(String content) {
                                    LogUtil.debug("content:" + content);
                                    // An HTTP success only means a reply arrived; handleResponse
                                    // decides whether it counts as success, which gives either the
                                    // code-sent toast or the message plus a stopped timer.
                                    switcher.getLoginManager().handleResponse(content, new HttpCallBack() {
                                        @Override
                                        public void onSuccess(String content) {
                                            showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_sent", getActivity()));
                                        }

                                        @Override
                                        public void onFail(int code, String msg) {
                                            showToast(msg);
                                            codeTimer.stop();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int resultCode, String resultMsg) {
                                    showToast(resultMsg);
                                    codeTimer.stop();
                                }
                            }, true);
                }
            }
        }
    }

    class BackClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Back hands control to the switcher, which shows the user login page.
            switcher.showUserLogin();
        }
    }

    class ClearClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            phoneInput.setText("");
        }
    }

    class AccountDropdownListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Each accepted click toggles the popup between shown and dismissed.
            if (!isRepeatClick()) {
                if (accountPopup != null) {
                    if (!accountPopup.isShowing()) {
                        accountPopup.showAsDropDown(phoneRow);
                    } else {
                        accountPopup.dismiss();
                    }
                } else {
                    // A freshly built popup is never showing, so the first click always opens it.
                    initAccountPopup();

                    if (!accountPopup.isShowing()) {
                        accountPopup.showAsDropDown(phoneRow);
                    } else {
                        accountPopup.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Public, so callers outside the click listener can log in directly. The phone number is
     * checked before the code, and only one toast is shown per attempt.
     */
    public void login(String account, String code) {

        String loading = CommonUtil.getStringByName("torvato_login_ing", getActivity());

        if (TextUtils.isEmpty(account)) {
            String msg = CommonUtil.getStringByName("torvato_tips_login_no_phone_number", getActivity());
            showToast(msg);
        } else if (TextUtils.isEmpty(code)) {
            String msg = CommonUtil.getStringByName("torvato_common_toast_vcode_is_null", getActivity());
            showToast(msg);
        } else {
            // The loading text is passed with the request together with the false flag.
            loginApi.mobileQuickLogin(account, code, new HttpCallBack() {
                @Override
                public void onSuccess(String content) {
                    // The reply passes through handleResponse, and the content from that success
                    // callback passes through handleResponse a second time before
                    // handleLoginResult runs.
                    switcher.getLoginManager().handleResponse(content, new HttpCallBack() {
                        @Override
                        public void onSuccess(String content) {
                            switcher.getLoginManager().handleResponse(content, new HttpCallBack() {
                                @Override
                                public void onSuccess(String content) {
                                    boolean isQuickLogin = true;
                                    // The login is marked as a quick login, and the switcher's
                                    // inner callback receives the outcome.
                                    switcher.getLoginManager().handleLoginResult(content, "", isQuickLogin, false, switcher.getInnerCallback());
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    showToast(msg);
                                }
                            });
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            showToast(msg);
                        }
                    });
                }

                @Override
                public void onFail(int resultCode, String resultMsg) {
                    // A failure at any of the three levels only shows its message; the fields keep
                    // their input so the user can try again.
                    showToast(resultMsg);
                }
            }, false, loading);
        }
    }

}
