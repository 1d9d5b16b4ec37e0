/*
 * Shows an order's payment page full-screen in a WebView and turns what the page reports into
 * calls on a shared SdkResultCallback. Page scripts reach the dialog through PayJsInterface,
 * registered as bhWebUtils. A close request opens a confirmation, a refresh reloads the page, and
 * a pay result code is queued as a message to PayResultHandler. Static helpers such as onLoadStart
 * and updateProgress drive one lazily created LoadingDialog. Each onPay* helper hides that dialog
 * before reporting to resultCallback.
 */
package com.torvato.sdk.framework.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.torvato.sdk.confuse.dialog.MessageDialog;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.view.loading.LoadingDialog;
import com.torvato.sdk.framework.web.plugs.SdkWebChromeClient;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.framework.web.plugs.SdkWebViewClient;
import com.torvato.sdk.framework.web.webview.WebViewBase;

/**
 * SDK 网页支付弹框：加载订单的支付页，页面通过 bhWebUtils 回报支付结果
 */
public class PayWebDialog extends Dialog {

	/**
	 * 支付页调用的接口：enPayResult 的结果码即 PayResultHandler 的消息（0 失败，1 成功，2 取消，3 跳转）
	 */
	public class PayJsInterface extends SdkWebJsInterface {
		/**
		 * Passes the dialog's webView to the base class at construction, so this interface must be
		 * created only after onCreate has assigned webView; otherwise the base receives null.
		 */
		public PayJsInterface(Activity activity) {
			super(activity, PayWebDialog.this.webView);
		}

		@Override
		@JavascriptInterface
		public void enClose() {
			super.enClose();
			LogUtil.info("wap 调用enClose");
			// JavaScript interface methods run on a WebView background thread, so dialog and
			// WebView work is moved to the UI thread.
			jsContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					confirmClose();
				}
			});
		}

		@Override
		@JavascriptInterface
		public void enRefresh() {
			super.enRefresh();
			LogUtil.info("wap 调用enRefresh");
			jsContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.reload();
				}
			});
		}

		@JavascriptInterface
		public void enPayResult(int result) {
			LogUtil.info("wap 调用enPayResult " + result);
			// Queued to resultHandler rather than handled here, so results are processed on the
			// handler's looper in arrival order.
			postResult(result);
		}
	}

	/**
	 * Static, so each new dialog replaces the callback for every instance, and the static onPay*
	 * helpers report to whichever callback was set last.
	 */
	static SdkResultCallback resultCallback;
	private final Context context;
	private final String payUrl;
	private final PayInfo payInfo;
	private WebViewBase webView;
	private LoadingDialog loadingDialog;
	private final Handler resultHandler = new PayResultHandler(this);

	public PayWebDialog(Context context, String url, SdkResultCallback callback, PayInfo payInfo) {
		super(context);
		this.context = context;
		this.payUrl = url;
		this.payInfo = payInfo;
		resultCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme_main", "style", context));
		// Not cancelable, so back presses reach onKeyDown, which navigates back or asks for
		// confirmation, instead of dismissing the dialog directly.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		FrameLayout root = new FrameLayout(context);
		webView = new WebViewBase(context);
		root.addView(webView, new FrameLayout.LayoutParams(-1, -1));
		setContentView(root, new ViewGroup.LayoutParams(-1, -1));
		getWindow().setLayout(-1, -1);
		webView.setWebViewClient(new SdkWebViewClient(context));
		webView.setWebChromeClient(new SdkWebChromeClient(context, new PayWebCallback(this)));
		// webView is already assigned above, which PayJsInterface's constructor needs; the cast
		// requires the dialog's context to be an Activity.
		webView.addJavascriptInterface(new PayJsInterface((Activity) context), "bhWebUtils");
		LogUtil.info("PayWebDialog url = " + payUrl + " " + payInfo);
		webView.loadUrl(payUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				confirmClose();
			}
		}
		// Returns true for every key, including keys other than back, so none reaches the default
		// Dialog handling.
		return true;
	}

	/**
	 * 关闭支付页前先确认，确认后按取消支付处理
	 */
	void confirmClose() {
		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitle("提示");
		dialog.setMessage("订单尚未完成支付，确定要离开吗？");
		// The confirm button gets the cancel listener and the continue-paying button gets the
		// close listener; both listeners receive this dialog and the message dialog.
		dialog.setPositiveButton("确定", new PayCancelClickListener(this, dialog));
		dialog.setNegativeButton("继续支付", new PayCloseClickListener(this, dialog));
		dialog.show();
	}

	void postResult(int result) {
		resultHandler.sendEmptyMessage(result);
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * These static accessors and helpers take the dialog as an argument, which gives classes in
	 * this package access to its private fields.
	 */
	static WebView getWebView(PayWebDialog dialog) {
		return dialog.webView;
	}

	static Context getDialogContext(PayWebDialog dialog) {
		return dialog.context;
	}

	static void onPaySuccess(PayWebDialog dialog) {
		dialog.dismissLoading();
		if (resultCallback != null) {
			Bundle bundle = new Bundle();
			// Success reports the order numbers and the amount from payInfo under order_no,
			// order_no_m and money, so payInfo must not be null here.
			bundle.putString("order_no", dialog.payInfo.getOrderNo());
			bundle.putString("order_no_m", dialog.payInfo.getOrderNoM());
			bundle.putString("money", dialog.payInfo.getMoney());
			resultCallback.onSuccess(bundle);
		}
	}

	static void onPayFail(PayWebDialog dialog, String message) {
		dialog.dismissLoading();
		if (resultCallback != null) {
			resultCallback.onFail(message);
		}
	}

	static void onPayCancel(PayWebDialog dialog, String message) {
		dialog.dismissLoading();
		if (resultCallback != null) {
			resultCallback.onCancel(message);
		}
	}

	/**
	 * 页面已跳转到外部支付，结果以服务端为准，此处不报成功
	 */
	static void onPayJump(PayWebDialog dialog, String message) {
		dialog.dismissLoading();
		if (resultCallback != null) {
			resultCallback.onFail(message);
		}
	}

	/**
	 * Creates the loading dialog once and reuses it, and shows it only if it is hidden, so
	 * repeated load starts never stack dialogs.
	 */
	static void onLoadStart(PayWebDialog dialog) {
		if (dialog.loadingDialog == null) {
			dialog.loadingDialog = new LoadingDialog(dialog.context);
			dialog.loadingDialog.setCanceledOnTouchOutside(false);
		}
		if (!dialog.loadingDialog.isShowing()) {
			dialog.loadingDialog.show();
		}
	}

	static void onLoadFinish(PayWebDialog dialog) {
		dialog.dismissLoading();
	}

	/**
	 * A load error only logs and hides the loading dialog; nothing is reported to resultCallback.
	 */
	static void onLoadError(PayWebDialog dialog, String message) {
		LogUtil.info("支付页加载失败:" + message);
		dialog.dismissLoading();
	}

	static void updateProgress(PayWebDialog dialog, String progress) {
		// Updates only while the dialog is shown: a progress of "45" is appended to the
		// torvato_loading string.
		if (dialog.loadingDialog != null && dialog.loadingDialog.isShowing()) {
			dialog.loadingDialog.setMessage(CommonUtil.getStringByName("torvato_loading", dialog.context) + progress);
		}
	}
}
