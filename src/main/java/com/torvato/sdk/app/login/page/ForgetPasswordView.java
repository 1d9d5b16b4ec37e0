/*
 * Runs a two-step password recovery page. Step 1 sends the typed account for verification; when
 * the reply passes the login manager's check and a bound mobile number is returned, the number is
 * stored in mobile and the page moves to step 2 on the UI thread. Step 2 sends a verification code
 * to that number while a 60-second countdown runs on the send label, then submits the new password
 * with the code. A successful reset hands control to the account login page; the back button
 * returns from step 2 to step 1 and from step 1 to account login.
 */
package com.torvato.sdk.app.login.page;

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

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.common.CountDownView;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.core.response.ApiRequester;
import com.torvato.sdk.s.core.view.BaseLoginView;

public class ForgetPasswordView extends BaseLoginView
{
	private ApiRequester statLogger;//api请求框架设定成员
	private LoginSwitcherPage controller; //登录控制器
	/**
	 * Starts true, so the first eye click masks the new password.
	 */
	private boolean passwordVisible = true;//密码框内是否可见
	/**
	 * Records the last account submitted in step 1.
	 */
	private String phoneNumber;

	private RelativeLayout backButton;//返回按钮
	private View step1Layout;
	private EditText phoneInput;//手机号文本框
	private ImageView clearPhoneIcon;//清空手机按钮
	private Button nextButton;//下一步
	private View step2Layout;
	private TextView maskedPhoneText;//展示找回密码对应的手机号
	private TextView sendCodeText;//发送验证码
	private EditText codeInput;//验证码输入
	private EditText newPasswordInput;//新密码输入
	private Button submitButton;//提交按钮
	private ImageView eyeIcon;//小眼睛
	private CountDownView countdownTimer;
	/**
	 * Filled only from the verification reply; code sending and the reset both use it, so neither
	 * can proceed before step 1 succeeds.
	 */
	private String mobile;

	public ForgetPasswordView(Activity context, String viewName, LoginSwitcherPage flowManager)
	{
		super(context, viewName);
		controller = flowManager;
	}

	@Override
	protected View createView()
	{
		return inflateView(CommonUtil.getResourcesID("torvato_login_forgetpwd", "layout", getActivity()));
	}

	@Override
	protected void init()
	{
		super.init();
		initViews();
		// The requester is created after initViews, so it exists only once init has finished.
		statLogger = new ApiRequester(getActivity());
	}

	@Override
	public void onShow()
	{
		super.onShow();

		statLogger.submitRunLog("forgetpwd");
	}

	private int getResId(String name)
	{
		return CommonUtil.getResourcesID(name, "id", getActivity());
	}

	private void initViews()
	{
		this.backButton = ((RelativeLayout)findView(getResId("login_forgetpwd_back")));

		this.step1Layout = findView(getResId("login_forgetpwd_step1"));

		this.phoneInput = ((EditText)findView(getResId("login_forgetpwd_step1_phone_input")));
		this.clearPhoneIcon = ((ImageView)findView(getResId("login_forgetpwd_step1_phone_clear")));
		this.nextButton = ((Button)findView(getResId("login_forgetpwd_step1_next")));

		this.step2Layout = findView(getResId("login_forgetpwd_step2"));
		this.maskedPhoneText = ((TextView)findView(getResId("login_forgetpwd_step2_phone_text")));
		this.sendCodeText = ((TextView)findView(getResId("login_forgetpwd_step2_idcode_tv")));
		this.codeInput = ((EditText)findView(getResId("login_forgetpwd_step2_idcode_input")));
		this.eyeIcon = ((ImageView)findView(getResId("login_forgetpwd_step2_eye")));
		this.newPasswordInput = ((EditText)findView(getResId("login_forgetpwd_step2_pwd_input")));
		this.submitButton = ((Button)findView(getResId("login_forgetpwd_step2_submmit")));

		this.phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
					ForgetPasswordView.this.clearPhoneIcon.setVisibility(View.VISIBLE);
				else
					ForgetPasswordView.this.clearPhoneIcon.setVisibility(View.GONE);
			}
		});
		// The countdown is created once and drives the send-code label for 60 units.
		if (this.countdownTimer == null) {
			this.countdownTimer = new CountDownView(this.sendCodeText, 60, getActivity());
		}
		// The page always opens on step 1 with step 2 hidden.
		step1Layout.setVisibility(View.VISIBLE);
		step2Layout.setVisibility(View.GONE);

		this.backButton.setOnClickListener(new BackListener());
		this.nextButton.setOnClickListener(new NextStepListener());
		this.clearPhoneIcon.setOnClickListener(new ClearPhoneListener());
		this.sendCodeText.setOnClickListener(new SendCodeListener());
		this.eyeIcon.setOnClickListener(new TogglePasswordListener());
		this.submitButton.setOnClickListener(new SubmitResetListener());
	}

	/**
	 * Each level of the reply is checked in turn: transport success, the login manager's response
	 * check, then extraction of the bound mobile; a failure at any level shows its message and
	 * stays on step 1.
	 */
	private void verifyAccount(String phone) {
		if (TextUtils.isEmpty(phone)) {
			showToast("用户名不能为空");
			return;
		}
		phoneNumber = phone;

		statLogger.verifyUserForPwd(phone, new HttpCallBack()
		{
			public void onSuccess(String result)
			{
				ForgetPasswordView.this.controller.getLoginManager().handleResponse(result, new HttpCallBack()
				{
					public void onSuccess(String raw)
					{
						ForgetPasswordView.this.controller.getLoginManager().getBindMobile(raw, new BundleResultCallback()
						{
							public void onSuccess(final Bundle data)
							{
								// The step change is posted to the UI thread so the view updates
								// run where Android allows them, whatever thread delivers this
								// callback.
								ForgetPasswordView.this.getActivity().runOnUiThread(new Runnable()
								{
									public void run()
									{
										mobile = data.getString("mobile");
										step1Layout.setVisibility(View.GONE);
										step2Layout.setVisibility(View.VISIBLE);

										// Shows the first three and last three digits with five
										// stars between them, e.g. "12345678901" becomes
										// "123*****901".
										maskedPhoneText.setText(mobile.substring(0, 3) + "*****" + mobile.substring(mobile.length()-3));
									}
								});
							}

							public void onFail(String message)
							{
								ForgetPasswordView.this.showToast(message);
							}
						});
					}

					public void onFail(int code, String message)
					{
						ForgetPasswordView.this.showToast(message);
					}
				});
			}

			public void onFail(int code, String message)
			{
				ForgetPasswordView.this.showToast(message);
			}
		});
	}

	/**
	 * The checks run in order and stop at the first failure: empty number or password, empty code,
	 * number length outside 6..12, then password length outside 6..20. For example an 11-digit
	 * number with a 5-character password fails only the last check.
	 */
	private void resetPassword(String phone, String password, String verifyCode) {
		if ((TextUtils.isEmpty(phone)) || (TextUtils.isEmpty(password))) {
			showToast(CommonUtil.getStringByName("torvato_tips_login_no_name_or_pwd", getActivity()));
			return;
		}

		if (TextUtils.isEmpty(verifyCode)) {
			showToast(CommonUtil.getStringByName("torvato_bind_phone_tips", getActivity()));
			return;
		}

		if ((phone.length() < 6) || (phone.length() > 12)) {
			showToast(CommonUtil.getStringByName("torvato_tips_name_limit", getActivity()));
			return;
		}

		if ((password.length() < 6) || (password.length() > 20)) {
			showToast(CommonUtil.getStringByName("torvato_tips_pwd_limit", getActivity()));
			return;
		}

		statLogger.resetPassword(phone, password, verifyCode, new HttpCallBack()
		{
			public void onSuccess(String raw)
			{
				ForgetPasswordView.this.controller.getLoginManager().handleResponse(raw, new HttpCallBack()
				{
					public void onSuccess(String result)
					{
						// Success switches to account login first, then shows the confirmation
						// text.
						ForgetPasswordView.this.controller.showAccountLogin();

						ForgetPasswordView.this.showToast(
								"找回密码成功，请您重新登录");
					}

					public void onFail(int code, String message)
					{
						ForgetPasswordView.this.showToast(message);
					}
				});
			}

			public void onFail(int code, String message)
			{
				ForgetPasswordView.this.showToast(message);
			}
		}, true);
	}

	class TogglePasswordListener implements View.OnClickListener {
		TogglePasswordListener() {
		}
		public void onClick(View view) {
			// When the text is shown, a click masks it with the closed-eye icon; otherwise a click
			// reveals it with the open-eye icon.
			if (ForgetPasswordView.this.passwordVisible) {
				ForgetPasswordView.this.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				ForgetPasswordView.this.eyeIcon.setImageResource(ForgetPasswordView.this.getResourceId("torvato_login_icon_eye_close", "drawable"));
			} else {
				ForgetPasswordView.this.newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				ForgetPasswordView.this.eyeIcon.setImageResource(ForgetPasswordView.this.getResourceId("torvato_login_icon_eye_open", "drawable"));
			}
			ForgetPasswordView.this.passwordVisible = (!ForgetPasswordView.this.passwordVisible);
		}
	}

	class ClearPhoneListener implements View.OnClickListener {
		ClearPhoneListener() {
		}
		public void onClick(View view) {
			ForgetPasswordView.this.phoneInput.setText("");
		}
	}

	class SubmitResetListener implements View.OnClickListener {
		SubmitResetListener() {
		}
		public void onClick(View view) {
			if (ForgetPasswordView.this.isFastClick()) {
				return;
			}
			String password = ForgetPasswordView.this.newPasswordInput.getText().toString().trim();
			String identifyCode = ForgetPasswordView.this.codeInput.getText().toString().trim();
			// The number sent is the one returned by verification, not the text typed in step 1.
			ForgetPasswordView.this.resetPassword(mobile, password, identifyCode);
		}
	}

	class SendCodeListener implements View.OnClickListener {
		SendCodeListener() {
		}
		public void onClick(final View v) {
			if (ForgetPasswordView.this.isFastClick()) {
				return;
			}
			// Without a verified number the code is not requested and the user is asked for one.
			if (TextUtils.isEmpty(mobile)) {
				ForgetPasswordView.this.showToast(CommonUtil.getStringByName("torvato_common_input_phone", ForgetPasswordView.this.getActivity()));
				return;
			}

			CommonUtil.hideSystemKeyBoard(ForgetPasswordView.this.getActivity(), v);

			// The countdown starts before the request, so the label changes at once; both failure
			// paths stop it so a new code can be requested.
			ForgetPasswordView.this.countdownTimer.start();
			// "findpwd" tags the code as being for password recovery.
			ForgetPasswordView.this.statLogger.sendMobileCode(mobile, "findpwd", "", new HttpCallBack()
			{
				public void onSuccess(String content)
				{
					LogUtil.debug("content:" + content);
					ForgetPasswordView.this.controller.getLoginManager().handleResponse(content, new HttpCallBack()
					{
						public void onSuccess(String text)
						{
							ForgetPasswordView.this.showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_sent", ForgetPasswordView.this.getActivity()));
						}

						public void onFail(int code, String message)
						{
							ForgetPasswordView.this.showToast(message);
							ForgetPasswordView.this.countdownTimer.stop();
						}
					});
				}

				public void onFail(int code, String result)
				{
					ForgetPasswordView.this.showToast(result);
					ForgetPasswordView.this.countdownTimer.stop();
				}
			}, true);
		}
	}

	class NextStepListener implements View.OnClickListener {
		NextStepListener() {
		}

		public void onClick(View v) {
			if (ForgetPasswordView.this.isFastClick()) {
				return;
			}
			final String phone = ForgetPasswordView.this.phoneInput.getText().toString().trim();
			ForgetPasswordView.this.verifyAccount(phone);
		}
	}

	class BackListener implements View.OnClickListener {
		BackListener() {
		}
		public void onClick(View view) {
			// Going back from step 2 clears the masked number, code and new password before
			// showing step 1 again.
			if (step2Layout.getVisibility() == View.VISIBLE) {
				step2Layout.setVisibility(View.GONE);
				maskedPhoneText.setText("");
				newPasswordInput.setText("");
				codeInput.setText("");
				step1Layout.setVisibility(View.VISIBLE);
			} else {
				controller.showAccountLogin();
			}
		}
	}
}
