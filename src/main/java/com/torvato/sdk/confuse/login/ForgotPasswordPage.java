/*
 * A two-step password reset screen. Step one sends the typed account to verifyUserForPwdReset. The
 * reply passes through LoginFlow's login API, first dispatchHttpResult and then handleBoundMobile.
 * On success the page stores the bound mobile number, switches to step two and shows the number
 * masked. Step two sends a "findpwd" code to that stored number while a countdown runs on the code
 * button, then submits the number, new password and code to resetPassword and returns to account
 * login. The mobile field is the only state carried from step one to step two.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.confuse.api.ApiClient;
import com.torvato.sdk.confuse.view.BaseView;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.common.CountDownView;

/**
 * SDK 忘记密码：1、输入帐号查出绑定的手机 2、手机验证码+新密码
 */
public class ForgotPasswordPage
    extends BaseView {

  private ApiClient api;
  /**
   * Starts true, so the first eye tap masks the new password field and shows the closed-eye icon.
   */
  private boolean passwordVisible = true;
  /**
   * Set only by a successful account lookup and null before that. Until then the send-code button
   * stops at a toast and resetPassword rejects a submit.
   */
  private String mobile;

  private RelativeLayout backLayout;
  private View step1Layout;
  private EditText accountInput;
  private ImageView clearIcon;
  private Button nextButton;
  private View step2Layout;
  private TextView phoneText;
  private TextView codeButton;
  private EditText codeInput;
  private EditText newPasswordInput;
  private ImageView eyeIcon;
  private Button submitButton;
  private CountDownView countDownTimer;

  LoginFlow loginFlow;

  public ForgotPasswordPage(Activity activity, String tag, LoginFlow loginFlow) {
    super(activity, tag);
    this.loginFlow = loginFlow;
  }

  @Override
  protected View createView() {
    return inflateLayout(getResourceId("torvato_login_forgetpwd",
        "layout"));
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();
    initViews();
    api = new ApiClient(getActivity());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    api.reportAction("forgetpwd");
  }

  private void initViews() {
    backLayout = (RelativeLayout) findView(getResourceId("login_forgetpwd_back", "id"));
    step1Layout = findView(getResourceId("login_forgetpwd_step1", "id"));
    accountInput = (EditText) findView(getResourceId("login_forgetpwd_step1_phone_input", "id"));
    clearIcon = (ImageView) findView(getResourceId("login_forgetpwd_step1_phone_clear", "id"));
    nextButton = (Button) findView(getResourceId("login_forgetpwd_step1_next", "id"));
    step2Layout = findView(getResourceId("login_forgetpwd_step2", "id"));
    phoneText = (TextView) findView(getResourceId("login_forgetpwd_step2_phone_text", "id"));
    codeButton = (TextView) findView(getResourceId("login_forgetpwd_step2_idcode_tv", "id"));
    codeInput = (EditText) findView(getResourceId("login_forgetpwd_step2_idcode_input", "id"));
    eyeIcon = (ImageView) findView(getResourceId("login_forgetpwd_step2_eye", "id"));
    newPasswordInput = (EditText) findView(getResourceId("login_forgetpwd_step2_pwd_input", "id"));
    submitButton = (Button) findView(getResourceId("login_forgetpwd_step2_submmit", "id"));

    // The countdown is attached to codeButton and is started and stopped by the send-code flow.
    countDownTimer = new CountDownView(codeButton, 60, getActivity());
    // The page always opens on step one, whatever the layout's own visibility.
    step1Layout.setVisibility(View.VISIBLE);
    step2Layout.setVisibility(View.GONE);

    accountInput.setOnFocusChangeListener(new ClearFocusListener());
    backLayout.setOnClickListener(new BackClickListener());
    clearIcon.setOnClickListener(new ClearClickListener());
    nextButton.setOnClickListener(new NextClickListener());
    codeButton.setOnClickListener(new SendCodeClickListener());
    eyeIcon.setOnClickListener(new EyeClickListener());
    submitButton.setOnClickListener(new SubmitClickListener());
  }

  /**
   * 查询帐号绑定的手机号
   */
  private void verifyAccount(String account) {
    // An empty account stops here with a toast and no request.
    if (TextUtils.isEmpty(account)) {
      showToast("用户名不能为空");
      return;
    }
    // Three nested callbacks: a network failure, a reply that dispatchHttpResult sends to onFail,
    // and a handleBoundMobile failure each end in a toast. Only full success switches to step two.
    api.verifyUserForPwdReset(account, new HttpCallBack() {
      @Override
      public void onFail(int code, String msg) {
        showToast(msg);
      }

      @Override
      public void onSuccess(String content) {
        loginFlow.getLoginApi().dispatchHttpResult(content, new HttpCallBack() {
          @Override
          public void onFail(int code, String msg) {
            showToast(msg);
          }

          @Override
          public void onSuccess(String result) {
            loginFlow.getLoginApi().handleBoundMobile(result, new BundleResultCallback() {
              @Override
              public void onSuccess(Bundle bundle) {
                mobile = bundle.getString("mobile");
                step1Layout.setVisibility(View.GONE);
                step2Layout.setVisibility(View.VISIBLE);
                // Keeps the first three and last three characters; for example, "12345678901" is
                // shown as "123*****901".
                phoneText.setText(mobile.substring(0, 3) + "*****"
                    + mobile.substring(mobile.length() - 3));
              }

              @Override
              public void onFail(String msg) {
                showToast(msg);
              }
            });
          }
        });
      }
    });
  }

  /**
   * Checks run in order: missing number or password, then missing code, then length. For example,
   * a 5-character password with number and code present stops at the 6-to-20 limit toast, and so
   * does a 21-character one.
   */
  private void resetPassword(String phone, String password, String code) {
    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
      showToast(CommonUtil.getStringByName("torvato_tips_login_no_name_or_pwd", getActivity()));
      return;
    }
    if (TextUtils.isEmpty(code)) {
      showToast(CommonUtil.getStringByName("torvato_bind_phone_tips", getActivity()));
      return;
    }
    if (password.length() < 6 || password.length() > 20) {
      showToast(CommonUtil.getStringByName("torvato_tips_pwd_limit", getActivity()));
      return;
    }
    api.resetPassword(phone, password, code, new HttpCallBack() {
      @Override
      public void onFail(int errorCode, String msg) {
        showToast(msg);
      }

      @Override
      public void onSuccess(String content) {
        loginFlow.getLoginApi().dispatchHttpResult(content, new HttpCallBack() {
          @Override
          public void onFail(int errorCode, String msg) {
            showToast(msg);
          }

          @Override
          public void onSuccess(String result) {
            // On success the page switches to account login before the toast, and the user then
            // signs in with the new password.
            loginFlow.showAccountLogin();
            showToast("找回密码成功，请您重新登录");
          }
        });
      }
    }, true);
  }

  class ClearFocusListener
      implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      // The clear icon is visible only while the account field has focus.
      clearIcon.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
  }

  class ClearClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      // Clears only the typed account; the stored mobile from an earlier lookup is left as it was.
      accountInput.setText("");
    }
  }

  class NextClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      if (isRepeatClick()) {
        return;
      }
      // The account is trimmed, so a whitespace-only entry reaches the empty check in
      // verifyAccount.
      verifyAccount(accountInput.getText().toString().trim());
    }
  }

  class SendCodeClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      if (isRepeatClick()) {
        return;
      }
      // A code can be requested only after step one has stored a number.
      if (TextUtils.isEmpty(mobile)) {
        showToast(CommonUtil.getStringByName("torvato_common_input_phone", getActivity()));
        return;
      }
      // The keyboard is hidden and the countdown starts before the reply arrives. Both failure
      // paths stop the countdown again.
      CommonUtil.hideSystemKeyBoard(getActivity(), view);
      countDownTimer.start();
      api.sendMobileCode(mobile, "findpwd", "", new HttpCallBack() {
        @Override
        public void onFail(int errorCode, String msg) {
          showToast(msg);
          countDownTimer.stop();
        }

        @Override
        public void onSuccess(String content) {
          loginFlow.getLoginApi().dispatchHttpResult(content, new HttpCallBack() {
            @Override
            public void onFail(int errorCode, String msg) {
              showToast(msg);
              countDownTimer.stop();
            }

            @Override
            public void onSuccess(String result) {
              // Only a toast on success; the countdown keeps running.
              showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_sent", getActivity()));
            }
          });
        }
      }, true);
    }
  }

  class EyeClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      // Same toggle as on the login page, but starting from the visible state.
      if (passwordVisible) {
        newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        eyeIcon.setImageResource(getResourceId("torvato_login_icon_eye_close", "drawable"));
      } else {
        newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        eyeIcon.setImageResource(getResourceId("torvato_login_icon_eye_open", "drawable"));
      }
      passwordVisible = !passwordVisible;
    }
  }

  class SubmitClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      if (isRepeatClick()) {
        return;
      }
      // Sends the number stored in step one, not anything typed in step two, together with the
      // trimmed password and code.
      resetPassword(mobile,
          newPasswordInput.getText().toString().trim(),
          codeInput.getText().toString().trim());
    }
  }

  class BackClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      // Back inside step two returns to step one and clears the masked number, new password and
      // code; the step-one account text remains. Back from step one leaves for account login.
      if (step2Layout.getVisibility() == View.VISIBLE) {
        step2Layout.setVisibility(View.GONE);
        phoneText.setText("");
        newPasswordInput.setText("");
        codeInput.setText("");
        step1Layout.setVisibility(View.VISIBLE);
      } else {
        loginFlow.showAccountLogin();
      }
    }
  }
}
