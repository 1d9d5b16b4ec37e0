/*
 * Builds the phone-number login screen: the user types a number, asks for a verification code with
 * the code button, then logs in with the number and code through the enter button. initViews runs
 * from onViewReady before the ApiClient is created; it binds the views, attaches the click
 * listeners and prefills the phone field from stored accounts. Sending a code starts a countdown
 * on the code button, and SendCodeCallback or SendCodeSuccessCallback stops it when the request
 * fails. The account dropdown popup is built on the first click and toggled on later clicks.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.confuse.api.ApiClient;
import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.s.app.login.adapter.AccountListAdapter;
import com.torvato.sdk.confuse.view.BaseView;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.common.CountDownView;

import java.util.ArrayList;
import java.util.List;

public class PhoneLoginView extends BaseView {

	private RelativeLayout phoneLayout;
	private RelativeLayout backLayout;

	EditText phoneInput;//手机号输入框
	ImageView clearIcon;//清空
	private EditText codeInput;//验证码输入框
	private TextView codeButton;// 获取验证码按钮
	private Button enterButton;//登录游戏
	private ImageView accountSelectIcon;// 左侧方框里面的小箭头弹出列表显示历史的手机登录的账号

	private List<UserInfo> allAccounts;// 数据库的所有账号
	/**
	 * Stored accounts whose password is empty; the first one prefills the phone field and the
	 * whole list feeds the dropdown adapter.
	 */
	List<UserInfo> phoneAccounts;// 数据库的所有手机号码账号
	private AccountListAdapter accountAdapter; // 账号下拉列表的适配器
	/**
	 * Null until the first dropdown click; showAccountPopup creates it once and later clicks reuse
	 * it.
	 */
	PopupWindow accountPopup;//弹出框

	private ApiClient loginApi;

	LoginFlow router;

	/**
	 * Created in initViews only when the code button is visible and no timer exists yet, with 60
	 * passed as its start value.
	 */
	CountDownView countDownTimer;

	public PhoneLoginView(Activity pActivity, String pageKey, LoginFlow router) {
		super(pActivity, pageKey);
		this.router = router;
	}

	/**
	 * 创建账号的弹出框
	 */
	private void showAccountPopup() {
		// The popup takes the phone row's current width, so the list lines up under that row when
		// shown as a drop-down.
		int width = phoneLayout.getWidth();
		ListView listView = new ListView(getActivity());
		listView.setCacheColorHint(Color.WHITE);
		listView.setFocusable(false);
		listView.setDivider(null);
		listView.setBackgroundResource(CommonUtil.getResourcesID("torvato_sdk_listview_pop_bg", "drawable", getActivity()));
		listView.setOnItemClickListener(new AccountItemClickListener(this));
		// -2 is WRAP_CONTENT, so the height follows the list; the final true makes the popup
		// focusable.
		accountPopup = new PopupWindow(listView, width, -2, true);
		accountPopup.setFocusable(true);
		accountPopup.setOutsideTouchable(true);
		// A background drawable is needed for outside touches to dismiss the popup on older
		// platform versions.
		accountPopup.setBackgroundDrawable(new BitmapDrawable());
		// The adapter wraps the same phoneAccounts list that initViews filled.
		accountAdapter = new AccountListAdapter(getActivity(), phoneAccounts);
		listView.setAdapter(accountAdapter);
		accountAdapter.notifyDataSetChanged();
	}

	private void initViews() {
		phoneLayout = (RelativeLayout) findView(CommonUtil.getResourcesID("login_phone_phonenumber_rl", "id", getActivity()));
		backLayout = (RelativeLayout) findView(CommonUtil.getResourcesID("login_phone_back", "id", getActivity()));
		phoneInput = (EditText)findView(CommonUtil.getResourcesID("login_phone_phonenumber_input", "id", getActivity()));
		codeInput = (EditText) findView(CommonUtil.getResourcesID("login_phone_idcode_input", "id", getActivity()));
		accountSelectIcon = (ImageView)findView(CommonUtil.getResourcesID("login_phone_select_account", "id", getActivity()));
		enterButton = (Button) findView(CommonUtil.getResourcesID("login_phone_entergame", "id", getActivity()));
		clearIcon = (ImageView) findView(CommonUtil.getResourcesID("login_phone_clear", "id", getActivity()));
		codeButton = (TextView) findView(CommonUtil.getResourcesID("login_phone_idcode_tv", "id", getActivity()));

		// Guarding on null keeps one timer instance if initViews runs again.
		if ((codeButton.getVisibility() == View.VISIBLE) && (countDownTimer == null)){
			countDownTimer = new CountDownView(codeButton, 60, getActivity());
		}

		phoneInput.setOnFocusChangeListener(new PhoneInputFocusListener(this));

		backLayout.setOnClickListener(new BackClickListener());
		clearIcon.setOnClickListener(new ClearClickListener());
		enterButton.setOnClickListener(new CodeLoginClickListener());
		codeButton.setOnClickListener(new QuickLoginClickListener());
		accountSelectIcon.setOnClickListener(new AccountDropdownClickListener());

		// 获取手机登录记录
		allAccounts = new UserInfoStore(getActivity()).loadUsers(getActivity());
		phoneAccounts = new ArrayList<>();

		if (allAccounts != null) {
			for(int i=0; i < allAccounts.size(); i++){
				// An empty or null password marks the account as a phone login; TextUtils.isEmpty
				// treats both alike.
				if (TextUtils.isEmpty(allAccounts.get(i).getPassword())){// 选择手机号的账号
					phoneAccounts.add(allAccounts.get(i));
				}
			}
		}

		// With at least one phone account the first stored phone prefills the input; with none the
		// field keeps its layout default.
		if ((phoneAccounts != null) && (phoneAccounts.size()) > 0){
			phoneInput.setText(phoneAccounts.get(0).getPhone());
		}
	}

	/**
	 * 发送快速登录的验证码
	 */
	class QuickLoginClickListener implements View.OnClickListener{

		/**
		 * SendCodeCallback holds this listener, and this accessor is how the callback chain
		 * reaches the enclosing view.
		 */
		PhoneLoginView owner() {
			return PhoneLoginView.this;
		}

		@Override
		public void onClick(View view) {
			if (isRepeatClick()){
				return;
			}
			String phoneNumber = phoneInput.getText().toString();
			// An empty number only toasts a prompt; the countdown is not started and no request is
			// sent.
			if (TextUtils.isEmpty(phoneNumber)){
				showToast(CommonUtil.getStringByName("torvato_common_input_phone", getActivity()));
			}else{
				CommonUtil.hideSystemKeyBoard(getActivity(), view);
				// The countdown starts before the response arrives, and both failure callbacks
				// stop it again.
				countDownTimer.start();
				// The request is tagged "quick_login" and its callback gets this listener so later
				// steps can reach the view through owner().
				loginApi.sendMobileCode(phoneNumber, "quick_login", "", new SendCodeCallback(this), true);
			}
		}
	}

	class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			router.showHome();
		}

	}

	class ClearClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			phoneInput.setText("");
		}

	}

	class AccountDropdownClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			if (isRepeatClick()){
				return;
			}
			// The first click builds the popup; on later clicks an open popup is closed and a
			// closed one is shown again.
			if (accountPopup != null) {
				if (!accountPopup.isShowing()) {
					accountPopup.showAsDropDown(phoneLayout);
				} else {
					accountPopup.dismiss();
				}
			} else {
				showAccountPopup();
				// A freshly built popup is not showing yet, so this branch shows it under the
				// phone row.
				if (!accountPopup.isShowing()) {
					accountPopup.showAsDropDown(phoneLayout);
				} else {
					accountPopup.dismiss();
				}
			}
		}
	}

	/**
	 * Checks the phone first, then the code, and toasts only the first empty value. For example
	 * ("", "1234") shows the missing-number message and never looks at the code. Only when both
	 * are non-empty does it send the quick login request with the loading text.
	 */
	public void loginWithCode(String phoneNumber, String verifyCode){
		String loadingText = CommonUtil.getStringByName("torvato_login_ing", getActivity());

		if (TextUtils.isEmpty(phoneNumber)) {
			showToast(CommonUtil.getStringByName("torvato_tips_login_no_phone_number", getActivity()));
		}else if(TextUtils.isEmpty(verifyCode)){
			showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_is_null",
					getActivity()));
		}  else {

			loginApi.sendMobileQuickLogin(phoneNumber, verifyCode, new PhoneLoginCallback(this), false, loadingText);
		}
	}

	class CodeLoginClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			if (isRepeatClick()){
				return;
			}
			// Both values are trimmed, so input of only spaces counts as empty in loginWithCode.
			String phoneNumber = phoneInput.getText().toString().trim();
			String verifyCode = codeInput.getText().toString().trim();
			loginWithCode(phoneNumber, verifyCode);
		}
	}

	@Override
	protected View createView() {
		return inflateLayout(CommonUtil.getResourcesID("torvato_login_phone", "layout",
				getActivity()));
	}

	@Override
	protected void onViewReady() {

		initViews();

		// Created after initViews; the listeners read loginApi only when clicked, so they see this
		// instance.
		loginApi = new ApiClient(getActivity());
	}



	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Reports the action after the base teardown; loginApi is set in onViewReady, so that must
		// have run first.
		loginApi.reportAction("login_show_phone");
	}

}
