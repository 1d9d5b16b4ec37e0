/*
 * Runs account registration in two modes, by username and password or by phone number, password
 * and SMS code, shown as two tabs over one layout. Every show resets to the username mode, which
 * fills an empty username from the server or with a random name, and an empty password with six
 * random digits. A register tap checks the input locally, passes the page's root view and the
 * account name plus ".png" to JsonUtil.saveView, sends the request through ApiRequester and checks
 * the reply with the switcher's SdkResponseHandler. After 500 ms the reply goes to that handler's
 * login processing, marked as a registration, with the switcher's inner callback. The agreement
 * and password-visibility flags are page state that their icons toggle.
 */
package com.torvato.sdk.app.login.page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.confuse.web.WebLauncher;
import com.torvato.sdk.s.core.view.BaseLoginView;
import com.torvato.sdk.core.response.ApiConfig;
import com.torvato.sdk.core.response.ApiRequester;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.JsonUtil;
import com.torvato.sdk.framework.view.common.CountDownView;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * 注册页面，包含如下功能：
 * 1、手机号注册
 * 2、普通注册
 *
 */
public class RegisterPage extends BaseLoginView {

    /**
     * Used to go back to the home page and to reach the shared login manager and inner callback.
     */
    private LoginSwitcherPage loginPage;

    private RelativeLayout topPanel;
    private RelativeLayout bottomPanel;

    private EditText phoneInput;
    private EditText codeInput;
    private EditText phonePasswordInput;

    private EditText normalAccountInput;
    private EditText normalPasswordInput;

    private TextView sendCodeText;
    private TextView phoneTabText;
    private TextView phoneTabLine;
    private TextView normalTabText;
    private TextView normalTabLine;

    private ImageView clearPhoneButton;
    private ImageView phoneEyeButton;

    private ImageView clearNormalButton;
    private ImageView normalEyeButton;

    private Button phoneRegisterButton;
    private Button normalRegisterButton;

    private LinearLayout phoneButtonRow;
    private LinearLayout normalButtonRow;

    private ImageView phoneAgreementCheck;
    private ImageView normalAgreementCheck;

    private TextView phoneAgreementText;
    private TextView normalAgreementText;

    /**
     * True means the next eye tap switches that field to masked input.
     */
    private boolean normalPasswordVisible = true; // 控制普通密码显示
    private boolean phonePasswordVisible = true;  // 控制手机密码显示

    /**
     * Both start agreed, so registration is allowed without touching the checkbox; the register
     * methods read these before sending.
     */
    private boolean phoneAgreed = true;   // 手机协议状态
    private boolean normalAgreed = true;  // 普通协议状态

    private boolean pendingFlag = true;   // 未使用的标记

    private RelativeLayout backLayout;

    /**
     * Created in bindViews only if the phone row is visible when views are bound, otherwise in
     * showPhoneMode; the send-code listener calls start on it, so it must exist before that tap.
     */
    private CountDownView countdownTimer;

    /**
     * Used for the registration, SMS code and username requests and for show-event logging.
     */
    private ApiRequester registerApi;

    public RegisterPage(Activity context, String tag, LoginSwitcherPage loginPage) {
        super(context, tag);
        this.loginPage = loginPage;
    }

    @Override
    protected View createView() {
        return inflate(CommonUtil.getResourcesID("torvato_login_by_register", "layout", getActivity()));
    }

    @Override
    protected void init() {
        super.init();

        bindViews();
        registerApi = new ApiRequester(getActivity());
    }

    @Override
    public void onShow() {
        super.onShow();
        // Always returns to username mode on show, even if the phone tab was open when the page
        // was left.
        showNormalMode();
    }

    // ---------- 模式切换 ----------

    private void showNormalMode() {
        showNormalRegister();
    }

    // ---------- 视图绑定 ----------

    private void bindViews() {
        phoneInput = (EditText) findViewById(CommonUtil.getResourcesID("login_regist_phonenumber_input", "id", getActivity()));
        codeInput = (EditText) findViewById(CommonUtil.getResourcesID("login_regist_idcode_input", "id", getActivity()));
        sendCodeText = (TextView) findViewById(CommonUtil.getResourcesID("login_regist_idcode_tv", "id", getActivity()));
        phoneTabText = (TextView) findViewById(CommonUtil.getResourcesID("login_regist_tvphone", "id", getActivity()));
        phoneTabLine = (TextView) findViewById(CommonUtil.getResourcesID("login_regist_tvphone_line", "id", getActivity()));
        normalTabText = (TextView) findViewById(CommonUtil.getResourcesID("login_regist_tvnormal", "id", getActivity()));
        phoneButtonRow = (LinearLayout) findViewById(CommonUtil.getResourcesID("login_regist_phone_btn_rl", "id", getActivity()));
        normalButtonRow = (LinearLayout) findViewById(CommonUtil.getResourcesID("login_regist_normal_btn_rl", "id", getActivity()));

        phoneAgreementCheck = (ImageView) findViewById(CommonUtil.getResourcesID("login_regist_checkBox", "id", getActivity()));
        phoneAgreementText = (TextView) findViewById(CommonUtil.getResourcesID("login_regist_agreement_tips", "id", getActivity()));
        normalAgreementText = (TextView) findViewById(CommonUtil.getResourcesID("login_regist_agreement_tips2", "id", getActivity()));

        backLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID("login_regist_back", "id", getActivity()));
        topPanel = (RelativeLayout) findViewById(CommonUtil.getResourcesID("login_regist_rl_rl", "id", getActivity()));
        bottomPanel = (RelativeLayout) findViewById(CommonUtil.getResourcesID("login_regist_rl_rl2", "id", getActivity()));
        phonePasswordInput = (EditText) findViewById(CommonUtil.getResourcesID("login_regist_password_input", "id", getActivity()));

        normalAccountInput = (EditText) findViewById(CommonUtil.getResourcesID("login_regist_normalaccount_input", "id", getActivity()));
        normalPasswordInput = (EditText) findViewById(CommonUtil.getResourcesID("login_regist_normalpassword_input", "id", getActivity()));

        phoneRegisterButton = (Button) findViewById(CommonUtil.getResourcesID("login_regist_entergame", "id", getActivity()));
        normalRegisterButton = (Button) findViewById(CommonUtil.getResourcesID("login_regist_normal_entergame", "id", getActivity()));

        normalTabLine = (TextView) findViewById(CommonUtil.getResourcesID("login_regist_tvnormal_line", "id", getActivity()));
        normalAgreementCheck = (ImageView) findViewById(CommonUtil.getResourcesID("login_regist_normal_checkBox", "id", getActivity()));
        clearNormalButton = (ImageView) findViewById(CommonUtil.getResourcesID("login_regist_normal_phone_clear", "id", getActivity()));
        clearPhoneButton = (ImageView) findViewById(CommonUtil.getResourcesID("login_regist_phone_clear", "id", getActivity()));
        normalEyeButton = (ImageView) findViewById(CommonUtil.getResourcesID("login_regist_normal_eye", "id", getActivity()));
        phoneEyeButton = (ImageView) findViewById(CommonUtil.getResourcesID("login_regist_phone_eye", "id", getActivity()));

        // 焦点监听与交互
        normalAccountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the username field has focus.
                if (hasFocus){
                    // 普通注册，用户名输入框获得焦点
                    clearNormalButton.setVisibility(View.VISIBLE);
                }else{
                    clearNormalButton.setVisibility(View.GONE);
                }
            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same rule for the phone field and its clear icon.
                if (hasFocus){
                    // 手机输入框获得焦点
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }else{

                    clearPhoneButton.setVisibility(View.GONE);
                }
            }
        });

        // 协议选择
        phoneAgreementCheck.setOnClickListener(new PhoneAgreementToggle());

        normalAgreementCheck.setOnClickListener(new NormalAgreementToggle());

        // 初始化倒计时
        if (phoneButtonRow.getVisibility() == View.VISIBLE  && countdownTimer == null) {
            countdownTimer = new CountDownView(sendCodeText, 60, getActivity());
        }

        phoneTabText.setOnClickListener(new ShowPhoneRegisterListener());

        normalTabText.setOnClickListener(new ShowNormalRegisterListener());

        phoneRegisterButton.setOnClickListener(new PhoneRegisterClickListener());

        normalRegisterButton.setOnClickListener(new NormalRegisterClickListener());

        sendCodeText.setOnClickListener(new SendCodeClickListener());

        backLayout.setOnClickListener(new BackClickListener());

        clearNormalButton.setOnClickListener(new ClearNormalAccountListener());

        clearPhoneButton.setOnClickListener(new ClearPhoneListener());

        normalEyeButton.setOnClickListener(new NormalPasswordEyeToggle());

        phoneEyeButton.setOnClickListener(new PhonePasswordEyeToggle());

        phoneAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null agreement URL shows a toast instead of opening a page; both
                // modes use the same URL.
                if (TextUtils.isEmpty(ApiConfig.agreementUrl)) {
                    showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", getActivity()));
                } else {
                    WebLauncher.openUrl(getActivity(), ApiConfig.agreementUrl);
                }
            }
        });

        normalAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ApiConfig.agreementUrl)) {
                    showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", getActivity()));
                } else {
                    WebLauncher.openUrl(getActivity(), ApiConfig.agreementUrl);
                }
            }
        });
    }

    /**
     * Three steps: the request, handleResponse checking the reply, and parseUserName pulling out
     * "uname". A network failure, an error reply, a parse failure or cancel, or an empty name each
     * falls back to fillRandomUsername. The text is set through post, which queues it on the
     * view's UI thread.
     */
    private void fetchUsername() {
        registerApi.fetchUserName(new HttpCallBack() {
            @Override
            public void onSuccess(String content) {
                loginPage.getLoginManager().handleResponse(content, new HttpCallBack() {
                    @Override
                    public void onSuccess(String content) {
                        loginPage.getLoginManager().parseUserName(content, new SdkResultCallback() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                final String uname = bundle.getString("uname");
                                if (!TextUtils.isEmpty(uname)) {
                                    normalAccountInput.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            normalAccountInput.setText(uname);
                                        }
                                    });
                                } else {
                                    fillRandomUsername();
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                fillRandomUsername();
                            }

                            @Override
                            public void onCancel(String error) {
                                fillRandomUsername();
                            }
                        });
                    }

                    @Override
                    public void onFail(int statusCode, String error) {
                        fillRandomUsername();
                    }
                });
            }

            @Override
            public void onFail(int statusCode, String error) {
                fillRandomUsername();
            }
        }, true);
    }

    /**
     * Builds "kk" plus three letters and five digits; if the helpers return the lengths asked for,
     * the name has 10 characters, inside the 6 to 12 range that registerByAccount enforces.
     */
    private void fillRandomUsername() {
        normalAccountInput.post(new Runnable() {
            @Override
            public void run() {
                normalAccountInput.setText("kk" + CommonUtil.getRandLetter(3) + CommonUtil.getRandNumber(5));
            }
        });
    }

    // ---------- 注册请求 ----------

    private void registerByAccount(String uname, String pwd) {
        // Checks run in order: both fields non-empty, name 6 to 12 characters, password 6 to 20,
        // agreement checked; the first failure shows its toast and nothing is sent. Example: name
        // "abc" stops at the name-length toast.
        if (!TextUtils.isEmpty(uname) && !TextUtils.isEmpty(pwd)) {
            if (uname.length() < 6 || uname.length() > 12) {
                showToast(CommonUtil.getStringByName("torvato_tips_name_limit", getActivity()));
                return;
            }
            if (pwd.length() < 6 || pwd.length() > 20) {
                showToast(CommonUtil.getStringByName("torvato_tips_pwd_limit", getActivity()));
                return;
            }
            if (!normalAgreed) {
                showToast(CommonUtil.getStringByName("torvato_agreement_tips", getActivity()));
                return;
            }
            // Runs before the request, so it happens even when the server then rejects the
            // registration.
            JsonUtil.saveView(getActivity(), this.getRootView(), uname + ".png");
            registerApi.register(uname, pwd, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    loginPage.getLoginManager().handleResponse(json,new HttpCallBack() {
                        @Override
                        public void onSuccess(String content) {
                            Bundle bundle = new Bundle();
                            bundle.putString("content", content);
                            // The password travels with the reply because handleLoginResult takes
                            // it as a separate argument from the server content.
                            bundle.putString("password", pwd);
                            bundle.putString("loginType", "account");
                            // The result reaches resultHandler 500 ms later; the handler does not
                            // look at the message code 1.
                            resultHandler.sendMessageDelayed(resultHandler.obtainMessage(1, bundle), 500);
                        }

                        @Override
                        public void onFail(int statusCode, String error) {
                            showToast(error);
                        }
                    });
                }

                @Override
                public void onFail(int statusCode, String error) {
                    showToast(error);
                }
            }, true);
        } else {
            showToast(CommonUtil.getStringByName("torvato_tips_login_no_name_or_pwd", getActivity()));
        }
    }

   
    /**
     * A Handler made with no arguments uses the Looper of the thread that builds the page, so
     * handleMessage runs there. It adds "is_reg" true and the login type to the server JSON and
     * calls handleLoginResult with the password and the inner callback. A null content does
     * nothing; invalid JSON prints a stack trace and goes no further.
     */
    public Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("验证注册信息");
            Bundle data = (Bundle) msg.obj;
            String content = data.getString("content");
            String password = data.getString("password");
            String loginType = data.getString("loginType");

            if (content != null) {
                try {
                    JSONObject json_obj = new JSONObject(content);
                    json_obj.put("is_reg", true);
                    json_obj.put("loginType", loginType);
                    loginPage.getLoginManager().handleLoginResult(json_obj.toString(), password, false, false, loginPage.getInnerCallback());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Order: phone and password non-empty, code non-empty, phone 6 to 12 characters (shown with
     * the name-length text), password 6 to 20, agreement checked. Example: an 11-digit number with
     * code "1234" and password "abcdef" passes to the request.
     */
    private void registerByPhone(String phone, String pwd, String code) {
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            if (TextUtils.isEmpty(code)) {
                showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_is_null", getActivity()));
                return;
            }
            if (phone.length() < 6 || phone.length() > 12) {
                showToast(CommonUtil.getStringByName("torvato_tips_name_limit", getActivity()));
                return;
            }
            if (pwd.length() < 6 || pwd.length() > 20) {
                showToast(CommonUtil.getStringByName("torvato_tips_pwd_limit", getActivity()));
                return;
            }
            if (!phoneAgreed) {
                showToast(CommonUtil.getStringByName("torvato_agreement_tips", getActivity()));
                return;
            }
            JsonUtil.saveView(getActivity(), this.getRootView(), phone + ".png");
            registerApi.registerMobile(phone, pwd, code, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {

                    loginPage.getLoginManager().handleResponse(json,new HttpCallBack() {

                        @Override
                        public void onSuccess(String content) {
                            Bundle bundle = new Bundle();
                            bundle.putString("content", content);
                            bundle.putString("password", pwd);
                            // Marks the result as a phone registration for handleLoginResult.
                            bundle.putString("loginType","phone");
                            resultHandler.sendMessageDelayed(resultHandler.obtainMessage(1, bundle), 500);
                        }

                        @Override
                        public void onFail(int statusCode, String error) {
                            showToast(error);
                        }
                    });

                }

                @Override
                public void onFail(int statusCode, String error) {
                    showToast(error);
                }
            }, true);
        } else {
            showToast(CommonUtil.getStringByName("torvato_tips_login_no_name_or_pwd", getActivity()));
        }
    }

    // ---------- 切换模式 ----------

    private void showPhoneMode() {
        // Logs the show event, creates the countdown if bindViews did not, darkens the phone tab
        // and greys the name tab, then swaps the button rows and underlines; both panels stay
        // visible in either mode.
        registerApi.submitRunLog("reg_show_phone");
        if (countdownTimer == null) {
            countdownTimer = new CountDownView(sendCodeText, 60, getActivity());
        }
        phoneTabText.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID("torvato_login_text_black", "color", getActivity())));
        normalTabText.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID("torvato_login_text_gray_dark", "color", getActivity())));

        normalButtonRow.setVisibility(View.GONE);
        normalTabLine.setVisibility(View.GONE);

        phoneButtonRow.setVisibility(View.VISIBLE);
        phoneTabLine.setVisibility(View.VISIBLE);

        topPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showPhoneMode for username mode, plus pre-filling empty fields; since pages are
     * reused, values already typed are kept.
     */
    private void showNormalRegister() {
        System.out.println("普通注册。。。");
        registerApi.submitRunLog("reg_show_name");
        normalTabText.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID("torvato_login_text_black", "color", getActivity())));
        phoneTabText.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID("torvato_login_text_gray_dark", "color", getActivity())));

        normalButtonRow.setVisibility(View.VISIBLE);
        normalTabLine.setVisibility(View.VISIBLE);

        phoneButtonRow.setVisibility(View.GONE);
        phoneTabLine.setVisibility(View.GONE);

        topPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);

        if (normalAccountInput != null) {
            if(TextUtils.isEmpty(normalAccountInput.getText())){
                // Runs asynchronously, so the field may fill in after this method returns.
                fetchUsername();
            }
        }
        if (normalPasswordInput != null) {
            if(TextUtils.isEmpty(normalPasswordInput.getText())){
                normalPasswordInput.setText(randomDigits(6));
            }
        }
    }

    /**
     * Each digit comes from SecureRandom.nextInt(10), so each character is 0 to 9 and leading
     * zeros stay; length 6 can give "048213", and length 0 gives an empty string.
     */
    private static String randomDigits(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ---------- 事件监听器 ----------

    class ShowPhoneRegisterListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Taps that the base class's isFastClick reports are dropped before any work is done.
            if (isFastClick()) {
                return;
            }

            showPhoneMode();
        }
    }
    
    class ShowNormalRegisterListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                return;
            }

            showNormalRegister();
        }
    }
    
    class PhoneRegisterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                return;
            }

            // Values are trimmed, so the length checks count characters without surrounding
            // spaces.
            String phone = phoneInput.getText().toString().trim();
            String pwd = phonePasswordInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();

            registerByPhone(phone, pwd, code);
        }
    }
    
    class NormalRegisterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                return;
            }

            String username = normalAccountInput.getText().toString().trim();
            String password = normalPasswordInput.getText().toString().trim();

            registerByAccount(username, password);
        }
    }
    
    class SendCodeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                return;
            }

            // An empty number shows a toast and neither starts the countdown nor sends a request.
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast(CommonUtil.getStringByName("torvato_common_input_phone", getActivity()));
                return;
            }

            CommonUtil.hideSystemKeyBoard(getActivity(), v);
            // The countdown starts before the request, and both failure paths below stop it again.
            countdownTimer.start();

            registerApi.sendMobileCode(phone, "reg", "", new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    LogUtil.info("content:" + json);
                    loginPage.getLoginManager().handleResponse(json,new HttpCallBack() {
                        @Override
                        public void onSuccess(String content) {
                            // Success only shows a toast; the countdown keeps running.
                            showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_sent", getActivity()));
                        }

                        @Override
                        public void onFail(int statusCode, String error) {
                            showToast(error);
                            countdownTimer.stop();
                        }
                    });
                }

                @Override
                public void onFail(int statusCode, String error) {
                    showToast(error);
                    countdownTimer.stop();
                }
            }, true);
        }
    }
    
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Returns to the home page; typed values stay in this page's fields.
            loginPage.showUserLogin();
        }
    }
    
    class ClearNormalAccountListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Clears only the username field; the password is left as it is.
            normalAccountInput.setText("");
        }
    }
    
    class ClearPhoneListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            phoneInput.setText("");
        }
    }
    
    class NormalPasswordEyeToggle implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
            // shows it plainly; the icon is updated to match, then the flag flips for the next
            // tap.
            if (normalPasswordVisible) {
                // 隐藏密码
                normalPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                normalEyeButton.setImageResource(getResId("torvato_login_icon_eye_close", "drawable"));
            } else {
                normalPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                normalEyeButton.setImageResource(getResId("torvato_login_icon_eye_open", "drawable"));
            }
            normalPasswordVisible = !normalPasswordVisible;
        }
    }
    
    class PhonePasswordEyeToggle implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same toggle for the phone-mode password field and its icon.
            if (phonePasswordVisible) {
                // 隐藏密码
                phonePasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                phoneEyeButton.setImageResource(getResId("torvato_login_icon_eye_close", "drawable"));
            } else {
                phonePasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                phoneEyeButton.setImageResource(getResId("torvato_login_icon_eye_open", "drawable"));
            }
            phonePasswordVisible = !phonePasswordVisible;
        }
    }
    
    class NormalAgreementToggle implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The flag flips first and the icon and text colour then show the new state;
            // registerByAccount reads this flag.
            normalAgreed = !normalAgreed;
            if (normalAgreed) {
                normalAgreementCheck.setImageResource(CommonUtil.getResourcesID("torvato_agreement_checked", "drawable", getActivity()));
                normalAgreementText.setTextColor(getActivity().getResources().getColor(
                        CommonUtil.getResourcesID("torvato_regist_agreement_text", "color", getActivity())));
            } else {
                normalAgreementCheck.setImageResource(CommonUtil.getResourcesID("torvato_agreement_unchecked", "drawable", getActivity()));
                normalAgreementText.setTextColor(getActivity().getResources().getColor(
                        CommonUtil.getResourcesID("torvato_login_text_black", "color", getActivity())));
            }
        }
    }
    
    class PhoneAgreementToggle implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same toggle for phone mode; registerByPhone reads this flag.
            phoneAgreed = !phoneAgreed;
            if (phoneAgreed) {
                phoneAgreementCheck.setImageResource(CommonUtil.getResourcesID("torvato_agreement_checked", "drawable", getActivity()));
                phoneAgreementText.setTextColor(getActivity().getResources().getColor(
                        CommonUtil.getResourcesID("torvato_regist_agreement_text", "color", getActivity())));
            } else {
                phoneAgreementCheck.setImageResource(CommonUtil.getResourcesID("torvato_agreement_unchecked", "drawable", getActivity()));
                phoneAgreementText.setTextColor(getActivity().getResources().getColor(
                        CommonUtil.getResourcesID("torvato_login_text_black", "color", getActivity())));
            }
        }
    }
}
