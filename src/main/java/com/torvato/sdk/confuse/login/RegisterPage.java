/*
 * Builds the registration screen, which has a phone tab (number, SMS code and password) and an
 * account tab (name and password), and switches between them by toggling layout visibility and tab
 * colors. initViews binds every widget by resource name and attaches one inner listener per
 * action. The listeners read and write the page's fields directly, so agreed and the two
 * password-visibility flags are shared across them. Register and send-code clicks check input
 * locally, call registerApi, and route server replies through loginFlow's login API. registerApi
 * is created only in onViewReady after initViews, so the tab methods and listener clicks rely on
 * onViewReady having run.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.confuse.api.ApiClient;
import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.confuse.view.BaseView;
import com.torvato.sdk.confuse.web.WebLauncher;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.common.CountDownView;
import com.torvato.sdk.framework.view.loading.LoadingDialog;

import java.security.SecureRandom;

/**
 * 用户注册界面：手机号注册、普通注册
 */
public class RegisterPage extends BaseView {

	private RelativeLayout backLayout;

	private EditText phoneInput;// 手机号输入框
	private EditText codeInput;// 验证码输入框
	private EditText phonePasswordInput;// 手机注册密码
	private EditText normalAccountInput;// 普通注册帐号
	private EditText normalPasswordInput;// 普通注册密码

	private TextView codeButton;// 获取验证码
	/**
	 * Tab labels and their underline bars: the shown tab gets black text and a visible bar, and
	 * the other gets dark gray text and a hidden bar.
	 */
	private TextView phoneTab;
	private TextView phoneTabLine;
	private TextView normalTab;
	private TextView normalTabLine;

	ImageView phoneClearIcon;// 清空手机号
	ImageView accountClearIcon;// 清空帐号
	private ImageView phoneEyeIcon;
	private ImageView normalEyeIcon;
	/**
	 * Each tab has its own agreement checkbox and text, but both show the single agreed flag.
	 */
	private ImageView phoneAgreementCheck;
	private ImageView normalAgreementCheck;
	private TextView phoneAgreementText;
	private TextView normalAgreementText;

	private Button phoneRegisterButton;
	private Button normalRegisterButton;

	private LinearLayout phoneLayout;
	private LinearLayout normalLayout;

	/**
	 * True means the field shows plain text; starting at true, the first eye tap on each field
	 * masks it.
	 */
	private boolean phonePasswordVisible = true;
	private boolean normalPasswordVisible = true;
	/**
	 * Starts true, so registration passes the agreement check unless the user unticks a box.
	 */
	private boolean agreed = true;// 是否同意用户协议

	private CountDownView countDownTimer;
	/**
	 * Package-private so RegisterVerifyCallback can dismiss it; each submit that passes validation
	 * replaces it with a new dialog.
	 */
	LoadingDialog loadingDialog;

	/**
	 * Null until onViewReady runs.
	 */
	private ApiClient registerApi;

	/**
	 * Supplies the login API, the forward callback and showHome to this page and its callbacks.
	 */
	LoginFlow loginFlow;

	public RegisterPage(Activity pActivity, String pageKey, LoginFlow loginFlow) {
		super(pActivity, pageKey);
		this.loginFlow = loginFlow;
	}

	@Override
	protected View createView() {
		return inflateLayout(CommonUtil.getResourcesID("torvato_login_by_register", "layout",
				getActivity()));
	}

	@Override
	protected void onViewReady() {
		// Widgets are bound first, and the API client exists only after this call.
		initViews();
		registerApi = new ApiClient(getActivity());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resetting to the account tab after teardown means the page reopens on that tab. It also
		// reports reg_show_name and refills the name and password if they are empty.
		showNormalRegister();
	}

	private int getId(String name) {
		return CommonUtil.getResourcesID(name, "id", getActivity());
	}

	private void initViews() {
		backLayout = (RelativeLayout) findView(getId("login_regist_back"));
		phoneInput = (EditText) findView(getId("login_regist_phonenumber_input"));
		codeInput = (EditText) findView(getId("login_regist_idcode_input"));
		phonePasswordInput = (EditText) findView(getId("login_regist_password_input"));
		normalAccountInput = (EditText) findView(getId("login_regist_normalaccount_input"));
		normalPasswordInput = (EditText) findView(getId("login_regist_normalpassword_input"));
		codeButton = (TextView) findView(getId("login_regist_idcode_tv"));
		phoneTab = (TextView) findView(getId("login_regist_tvphone"));
		phoneTabLine = (TextView) findView(getId("login_regist_tvphone_line"));
		normalTab = (TextView) findView(getId("login_regist_tvnormal"));
		normalTabLine = (TextView) findView(getId("login_regist_tvnormal_line"));
		phoneClearIcon = (ImageView) findView(getId("login_regist_phone_clear"));
		accountClearIcon = (ImageView) findView(getId("login_regist_normal_phone_clear"));
		phoneEyeIcon = (ImageView) findView(getId("login_regist_phone_eye"));
		normalEyeIcon = (ImageView) findView(getId("login_regist_normal_eye"));
		phoneAgreementCheck = (ImageView) findView(getId("login_regist_checkBox"));
		normalAgreementCheck = (ImageView) findView(getId("login_regist_normal_checkBox"));
		phoneAgreementText = (TextView) findView(getId("login_regist_agreement_tips"));
		normalAgreementText = (TextView) findView(getId("login_regist_agreement_tips2"));
		phoneRegisterButton = (Button) findView(getId("login_regist_entergame"));
		normalRegisterButton = (Button) findView(getId("login_regist_normal_entergame"));
		phoneLayout = (LinearLayout) findView(getId("login_regist_phone_btn_rl"));
		normalLayout = (LinearLayout) findView(getId("login_regist_normal_btn_rl"));

		// Counts down from 60 on the send-code button; SendCodeClickListener starts it and stops
		// it on failure.
		countDownTimer = new CountDownView(codeButton, 60, getActivity());

		phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
		normalAccountInput.setOnFocusChangeListener(new AccountFocusListener(this));

		backLayout.setOnClickListener(new BackClickListener());
		phoneTab.setOnClickListener(new TabClickListener(true));
		normalTab.setOnClickListener(new TabClickListener(false));
		codeButton.setOnClickListener(new SendCodeClickListener());
		// One RegisterRequest class serves both tabs; byPhone picks which fields are read and
		// which API call is made.
		phoneRegisterButton.setOnClickListener(new RegisterRequest(true));
		normalRegisterButton.setOnClickListener(new RegisterRequest(false));
		phoneClearIcon.setOnClickListener(new ClearClickListener(phoneInput));
		accountClearIcon.setOnClickListener(new ClearClickListener(normalAccountInput));
		phoneEyeIcon.setOnClickListener(new EyeClickListener(true));
		normalEyeIcon.setOnClickListener(new EyeClickListener(false));
		// Both checkboxes toggle the same agreed flag and both icons are redrawn, so they never
		// disagree.
		phoneAgreementCheck.setOnClickListener(new AgreementCheckListener());
		normalAgreementCheck.setOnClickListener(new AgreementCheckListener());
		phoneAgreementText.setOnClickListener(new AgreementClickListener());
		normalAgreementText.setOnClickListener(new AgreementClickListener());
	}

	private int getColor(String name) {
		return getActivity().getResources().getColor(CommonUtil.getResourcesID(name, "color", getActivity()));
	}

	private void showPhoneRegister() {
		// Each switch to this tab reports reg_show_phone, even when the tab is already shown.
		registerApi.reportAction("reg_show_phone");
		phoneTab.setTextColor(getColor("torvato_login_text_black"));
		normalTab.setTextColor(getColor("torvato_login_text_gray_dark"));
		normalLayout.setVisibility(View.GONE);
		normalTabLine.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.VISIBLE);
		phoneTabLine.setVisibility(View.VISIBLE);
	}

	private void showNormalRegister() {
		registerApi.reportAction("reg_show_name");
		normalTab.setTextColor(getColor("torvato_login_text_black"));
		phoneTab.setTextColor(getColor("torvato_login_text_gray_dark"));
		normalLayout.setVisibility(View.VISIBLE);
		normalTabLine.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.GONE);
		phoneTabLine.setVisibility(View.GONE);

		// Only an empty field is filled, so a name the user typed survives switching tabs.
		if (TextUtils.isEmpty(normalAccountInput.getText())) {
			fetchUserName();
		}
		if (TextUtils.isEmpty(normalPasswordInput.getText())) {
			// Builds a six-digit numeric password: digits 0, 4, 8, 2, 1, 3 give "048213". Leading
			// zeros stay because the digits are appended as text, and six is the minimum length
			// RegisterRequest accepts.
			SecureRandom random = new SecureRandom();
			StringBuilder pwd = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				pwd.append(random.nextInt(10));
			}
			normalPasswordInput.setText(pwd.toString());
		}
	}

	/**
	 * 向服务器获取推荐的用户名，失败时随机生成
	 */
	private void fetchUserName() {
		// Each failure path falls back to fillRandomName: a transport error, a dispatch failure, a
		// handleUserName failure or cancel, or an empty uname.
		registerApi.queryUname(new HttpCallBack() {
			@Override
			public void onFail(int errorCode, String message) {
				fillRandomName();
			}

			@Override
			public void onSuccess(String content) {
				loginFlow.getLoginApi().dispatchHttpResult(content, new HttpCallBack() {
					@Override
					public void onFail(int errorCode, String message) {
						fillRandomName();
					}

					@Override
					public void onSuccess(String result) {
						loginFlow.getLoginApi().handleUserName(result, new SdkResultCallback() {
							@Override
							public void onSuccess(Bundle bundle) {
								String uname = bundle.getString("uname");
								if (!TextUtils.isEmpty(uname)) {
									normalAccountInput.setText(uname);
								} else {
									fillRandomName();
								}
							}

							@Override
							public void onFail(String msg) {
								fillRandomName();
							}

							@Override
							public void onCancel(String msg) {
								fillRandomName();
							}
						});
					}
				});
			}
		}, false);
	}

	private void fillRandomName() {
		// If the two helpers return three letters and five digits, the name is ten characters
		// long, inside the 6 to 12 range that RegisterRequest enforces.
		normalAccountInput.setText("kk" + CommonUtil.getRandLetter(3) + CommonUtil.getRandNumber(5));
	}

	/**
	 * 注册请求：手机号注册或普通注册
	 */
	class RegisterRequest implements View.OnClickListener {

		/**
		 * Exposed so result callbacks holding this request can reach the page, its loadingDialog
		 * and loginFlow.
		 */
		final RegisterPage page = RegisterPage.this;
		final boolean byPhone;
		/**
		 * Set only once validation passes; the login step after registration passes it to
		 * handleLoginResult.
		 */
		String password;
		/**
		 * Either phone or account; RegisterVerifyCallback adds it to the reply JSON as loginType.
		 */
		String loginType;

		RegisterRequest(boolean byPhone) {
			this.byPhone = byPhone;
			this.loginType = byPhone ? "phone" : "account";
		}

		@Override
		public void onClick(View view) {
			if (isRepeatClick()) {
				return;
			}
			// On the phone tab the phone number serves as the user name, so it is held to the same
			// 6 to 12 length rule.
			String uname = (byPhone ? phoneInput : normalAccountInput).getText().toString().trim();
			String pwd = (byPhone ? phonePasswordInput : normalPasswordInput).getText().toString().trim();
			// The code is read on both tabs but required only when registering by phone.
			String code = codeInput.getText().toString().trim();
			// Checks run in order, and the first failure shows its toast and stops: empty name or
			// password, missing code, name length 6 to 12, password length 6 to 20, then
			// agreement. For example, the name abc12 (5 characters) with a 3-character password
			// reports only the name limit.
			if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(pwd)) {
				showToast(CommonUtil.getStringByName("torvato_tips_login_no_name_or_pwd", getActivity()));
				return;
			}
			if (byPhone && TextUtils.isEmpty(code)) {
				showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_is_null", getActivity()));
				return;
			}
			if (uname.length() < 6 || uname.length() > 12) {
				showToast(CommonUtil.getStringByName("torvato_tips_name_limit", getActivity()));
				return;
			}
			if (pwd.length() < 6 || pwd.length() > 20) {
				showToast(CommonUtil.getStringByName("torvato_tips_pwd_limit", getActivity()));
				return;
			}
			if (!agreed) {
				showToast(CommonUtil.getStringByName("torvato_agreement_tips", getActivity()));
				return;
			}
			// Stored before the request starts so the reply callbacks can read it.
			password = pwd;
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.show();
			// Both branches pass a RegisterSubmitCallback holding this request, which is how later
			// callbacks get back to the page.
			if (byPhone) {
				registerApi.regMobile(uname, pwd, code, new RegisterSubmitCallback(this), false);
			} else {
				registerApi.regAccount(uname, pwd, new RegisterSubmitCallback(this), false);
			}
		}
	}

	class SendCodeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (isRepeatClick()) {
				return;
			}
			// Unlike the register fields, the number is not trimmed, so spaces alone count as
			// non-empty.
			String phoneNumber = phoneInput.getText().toString();
			if (TextUtils.isEmpty(phoneNumber)) {
				showToast(CommonUtil.getStringByName("torvato_common_input_phone", getActivity()));
				return;
			}
			CommonUtil.hideSystemKeyBoard(getActivity(), view);
			// The countdown starts before the server answers and is stopped on either failure
			// path; on success it keeps running.
			countDownTimer.start();
			registerApi.sendMobileCode(phoneNumber, "reg", "", new HttpCallBack() {
				@Override
				public void onFail(int errorCode, String message) {
					showToast(message);
					countDownTimer.stop();
				}

				@Override
				public void onSuccess(String content) {
					// A transport success can still fail inside dispatchHttpResult, which stops
					// the countdown as well.
					loginFlow.getLoginApi().dispatchHttpResult(content, new HttpCallBack() {
						@Override
						public void onFail(int errorCode, String message) {
							showToast(message);
							countDownTimer.stop();
						}

						@Override
						public void onSuccess(String result) {
							showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_sent", getActivity()));
						}
					});
				}
			}, true);
		}
	}

	class TabClickListener implements View.OnClickListener {

		final boolean phone;

		TabClickListener(boolean phone) {
			this.phone = phone;
		}

		@Override
		public void onClick(View view) {
			if (phone) {
				showPhoneRegister();
			} else {
				showNormalRegister();
			}
		}
	}

	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Returns to the login flow's home page without clearing this page's inputs.
			loginFlow.showHome();
		}
	}

	class ClearClickListener implements View.OnClickListener {

		final EditText input;

		ClearClickListener(EditText input) {
			this.input = input;
		}

		@Override
		public void onClick(View view) {
			input.setText("");
		}
	}

	class EyeClickListener implements View.OnClickListener {

		final boolean phone;

		EyeClickListener(boolean phone) {
			this.phone = phone;
		}

		@Override
		public void onClick(View view) {
			// Field, icon and flag are chosen by phone. The flag is copied into a local, so it
			// must be written back to the matching field below, or the next tap would repeat this
			// branch.
			EditText input = phone ? phonePasswordInput : normalPasswordInput;
			ImageView eye = phone ? phoneEyeIcon : normalEyeIcon;
			boolean visible = phone ? phonePasswordVisible : normalPasswordVisible;
			// Shown text gets masked along with the closed-eye icon; masked text gets shown along
			// with the open-eye icon.
			if (visible) {
				input.setTransformationMethod(PasswordTransformationMethod.getInstance());
				eye.setImageResource(getResourceId("torvato_login_icon_eye_close", "drawable"));
			} else {
				input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				eye.setImageResource(getResourceId("torvato_login_icon_eye_open", "drawable"));
			}
			if (phone) {
				phonePasswordVisible = !visible;
			} else {
				normalPasswordVisible = !visible;
			}
		}
	}

	class AgreementCheckListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Toggles first, then picks the icon from the new value.
			agreed = !agreed;
			String check = agreed ? "torvato_agreement_checked" : "torvato_agreement_unchecked";
			phoneAgreementCheck.setImageResource(getResourceId(check, "drawable"));
			normalAgreementCheck.setImageResource(getResourceId(check, "drawable"));
		}
	}

	class AgreementClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// TextUtils.isEmpty is also true for null, so an unset agreementUrl shows the
			// missing-URL toast instead of calling WebLauncher.
			if (TextUtils.isEmpty(ServerUrls.agreementUrl)) {
				showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", getActivity()));
			} else {
				WebLauncher.openUrl(getActivity(), ServerUrls.agreementUrl);
			}
		}
	}
}
