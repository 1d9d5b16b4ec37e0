/*
 * Dialog that holds the player until an activation code is sent. Back and outside touches can't
 * cancel it. It shows a group key, opens url in a web page for getting a code, and submits the
 * typed code with codeId. setInfo must run before the dialog is shown, because onCreate reads
 * groupKey and the button handlers read url and codeId. The server's answer goes to a
 * VerifyCallback that is given this dialog.
 */
package com.torvato.sdk.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvato.sdk.confuse.web.WebLauncher;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.msdk.http.ApiResponseHandler;
import com.torvato.sdk.msdk.http.SdkApiClient;

/**
 * 激活码弹框：加QQ群获取激活码，输入激活码激活后才能进入游戏
 */
public class ActivationDialog extends Dialog {

	private Context context;
	ApiResponseHandler request;
	private String codeId;
	private String groupKey;
	private String url;
	private EditText codeEdit;
	private TextView messageText;

	public ActivationDialog(Context context) {
		super(context);
		this.context = context;
		this.request = new ApiResponseHandler(context);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public void setInfo(String codeId, String groupKey, String url) {
		this.codeId = codeId;
		this.groupKey = groupKey;
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set on the context before setContentView, so the layout inflates with it.
		getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme", "style", context));
		setContentView(CommonUtil.getResourcesID("torvato_dialog_activation", "layout", context));
		TextView groupText = (TextView) findViewById(CommonUtil.getResourcesID("torvato_activation_group", "id", context));
		codeEdit = (EditText) findViewById(CommonUtil.getResourcesID("torvato_activation_code", "id", context));
		messageText = (TextView) findViewById(CommonUtil.getResourcesID("torvato_activation_msg", "id", context));
		Button getCodeButton = (Button) findViewById(CommonUtil.getResourcesID("torvato_activation_getcode", "id", context));
		Button confirmButton = (Button) findViewById(CommonUtil.getResourcesID("torvato_activation_confirm", "id", context));
		// The tip text is followed directly by groupKey; if setInfo was not called, string
		// concatenation appends "null".
		groupText.setText(CommonUtil.getStringByName("torvato_activation_group_tips", context) + groupKey);
		// The error line starts hidden.
		showMessage(false, "");
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebLauncher.openUrl(context, url);
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes an entry of only spaces count as empty.
				String code = codeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					showMessage(true, CommonUtil.getStringByName("torvato_activation_empty", context));
					return;
				}
				// Any earlier error is hidden before the new request goes out.
				showMessage(false, "");
				new SdkApiClient(context).activateCode(codeId, code, true, new VerifyCallback(ActivationDialog.this));
			}
		});
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden message takes no space in the layout.
	 */
	void showMessage(boolean show, String message) {
		messageText.setText(message);
		messageText.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
