/*
 * Shows a web page inside a centered, dialog-sized box. onCreate reads the "url" extra, builds the
 * box around a WebViewBase and queues the first load through loadHandler. On each page start,
 * PageWebViewClient shows a loading dialog and arms a TimeoutTask, and it clears both when the
 * page finishes. Timeouts are retried through loadHandler up to maxRetries per URL, counted in
 * LoadRecorder; after that, and after other errors, toastHandler and closeHandler end the
 * activity. The page can also close or reload itself through JsBridge, and all handlers share
 * pageUrl, context and webView with this class.
 */
package com.torvato.sdk.customer.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.loading.LoadingDialog;
import com.torvato.sdk.framework.web.SdkWebCallback;
import com.torvato.sdk.framework.web.plugs.SdkWebChromeClient;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.framework.web.plugs.SdkWebViewClient;
import com.torvato.sdk.framework.web.webview.LoadRecorder;
import com.torvato.sdk.framework.web.webview.TimeoutScheduler;
import com.torvato.sdk.framework.web.webview.WebViewBase;
import com.torvato.sdk.mobile.utils.SdkLogger;
import com.torvato.sdk.s.core.activity.TorvatoBaseActivity;

public class SdkCustomerServiceActivity extends TorvatoBaseActivity {

    /**
     * Registered for page scripts as "bhWebUtils" in onCreate; both methods post to handlers
     * instead of acting on the thread that calls the interface.
     */
    class JsBridge extends SdkWebJsInterface {
        public JsBridge(Context context) {
            super((Activity) context, SdkCustomerServiceActivity.this.webView);
        }

        @JavascriptInterface
        public void enClose() {
            super.enClose();
            logMessage("wap 调用enClose");
            // Finishes at once, without the one-second delay used by the error paths.
            closeHandler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void enRefresh() {
            logMessage("wap 调用enRefresh");
            // Reloads the most recently started pageUrl after 200 ms; LoadHandler rechecks the
            // network before loading.
            loadHandler.sendEmptyMessageDelayed(0, 200L);
        }
    }

    /**
     * Drives the loading dialog, the timeout and the retry bookkeeping for every navigation in the
     * WebView.
     */
    public class PageWebViewClient extends SdkWebViewClient {
        // enclosing activity, used by the timeout task
        final SdkCustomerServiceActivity activity = SdkCustomerServiceActivity.this;

        public PageWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            logMessage("myWeb onPageFinished");
            super.onPageFinished(view, url);
            // Clearing the pending timeout here stops TimeoutTask from reporting an error for a
            // page that already finished.
            cancelTimeout();
            if (LoadRecorder.isLoadedInTime(context, url, timeoutMillis)) {
                logMessage("当前页面:超时前加载完成");
                // A page that finishes in time resets its stored attempt count for this URL to 1.
                LoadRecorder.setLoadCount(context, url, 1);
            } else {
                logMessage("当前页面:超时后加载完成");
            }
            hideLoadingDialog();
            // The WebView stays invisible from onCreate until a page finishes.
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            logMessage("myWeb onPageStarted");
            super.onPageStarted(view, url, bitmap);
            // Tracks the latest started URL, so later reloads from LoadHandler target it,
            // redirects included.
            pageUrl = url;
            // Any earlier timeout is removed before a new one is armed, so at most one TimeoutTask
            // is pending.
            cancelTimeout();
            timeoutTask = new TimeoutTask(this, view, url);
            TimeoutScheduler.postDelayed(timeoutTask, timeoutMillis);
            //记录本次请求跳转时间
            LoadRecorder.setStartTime(context, url, System.currentTimeMillis());
            showLoadingDialog(context);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            logMessage("myWeb onReceivedError");
            cancelTimeout();
            // Timeouts, including those reported by TimeoutTask, are retried; every other error
            // goes straight to the toast-and-close path.
            if (ERROR_TIMEOUT == errorCode) {
                int requestCount = LoadRecorder.getLoadCount(context, failingUrl);
                // With maxRetries 3, a stored count of 2 becomes 3 and a reload is queued 500 ms
                // later; once the count reaches 3, the toast-and-close path is taken.
                if (requestCount < maxRetries) {
                    logMessage("超时处理，准备加载第" + (requestCount + 1) + "次");
                    LoadRecorder.setLoadCount(context, failingUrl, requestCount + 1);
                    loadHandler.sendEmptyMessageDelayed(1, 500L);
                } else {
                    toastHandler.sendEmptyMessageDelayed(1, 200L);
                }
            } else {
                toastHandler.sendEmptyMessageDelayed(1, 200L);
            }
        }

        @TargetApi(8)
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            logMessage("myWeb onReceivedSslError");
            // The request is cancelled on any SSL error rather than allowed to proceed.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * The WebView does not download files itself; each download URL is handed to CommonUtil.toUri.
     */
    private class DownloadStarter implements DownloadListener {
        private DownloadStarter() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            CommonUtil.toUri(context, url);
        }
    }

    Handler closeHandler;
    Context context;
    private SdkWebChromeClient chromeClient;
    private LoadingDialog loadingDialog;
    Handler loadHandler;
    SdkWebCallback loadCallback;
    /**
     * How long a page may take between onPageStarted and onPageFinished before TimeoutTask fires.
     */
    private long timeoutMillis = 5000L;
    /**
     * The single pending timeout runnable, or null when none is scheduled.
     */
    private Runnable timeoutTask;
    Handler toastHandler;

    private final int maxRetries = 3;
    String pageUrl;
    private int screenHeight;
    private int screenWidth;
    WebViewBase webView;
    private RelativeLayout webContainer;
    boolean transparentBackground = false;

    /**
     * The handlers are created in the constructor, so they bind to the looper of the thread that
     * builds the activity and already exist when onCreate posts to them.
     */
    public SdkCustomerServiceActivity() {
        loadHandler = new LoadHandler(this);
        closeHandler = new FinishHandler(this);
        toastHandler = new ToastHandler(this);
        loadCallback = new LoadingCallback(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the chrome client first, when one exists, and then to the base class.
        if (null != chromeClient) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setFinishOnTouchOutside(false);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        pageUrl = getIntent().getStringExtra("url");
        System.out.println("Web页加载url:" + pageUrl);
        // A missing or empty url finishes before any layout or WebView is created, which is why
        // onDestroy checks webView for null.
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
            return;
        }
        setContentView(CommonUtil.getResourcesID("torvato_dialog_customer", "layout", context));
        int width, height;
        FrameLayout.LayoutParams params;
        // Landscape uses 65% of screen width and a height of 60% of that, so a 1920 px wide screen
        // gives 1248 x 748; portrait on a 1080 x 1920 screen gives 972 x 1248.
        if (CommonUtil.isScreenLandscape(context)) {
            width = (int) (screenWidth * 0.65);
            height = (int) (screenWidth * 0.65 * 0.6);
            params = new FrameLayout.LayoutParams(width, height);
        } else {
            width = (int) (screenWidth * 0.9);
            height = (int) (screenHeight * 0.65);
            params = new FrameLayout.LayoutParams(width, height);
        }
        params.gravity = Gravity.CENTER;
        LinearLayout contentLayout = (LinearLayout) findViewById(CommonUtil.getResourcesID("torvato_customer_content", "id", context));
        contentLayout.setLayoutParams(params);
        ImageView title = (ImageView) findViewById(CommonUtil.getResourcesID("torvato_customer_title", "id", context));
        ImageView close = (ImageView) findViewById(CommonUtil.getResourcesID("torvato_customer_close", "id", context));
        webContainer = (RelativeLayout) findViewById(CommonUtil.getResourcesID("torvato_customer_rl", "id", context));
        webView = new WebViewBase(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        webContainer.addView(webView);
        close.setOnClickListener(new CloseClickListener(this));

        String ua;
        webView.setEnableHardwareAccelerated(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chromeClient = new SdkWebChromeClient(context, loadCallback);
        webView.setDownloadListener(new DownloadStarter());
        webView.setWebViewClient(new PageWebViewClient(context));
        webView.setWebChromeClient(chromeClient);
        ua = webView.getSettings().getUserAgentString();
        // String.replace changes every occurrence of "Android", tagging this WebView's requests in
        // the user agent.
        ua = ua.replace("Android", "Android BHWebView");
        webView.getSettings().setUserAgentString(ua);
        webView.addJavascriptInterface(new JsBridge(context), "bhWebUtils");
        // The first load is posted 100 ms later, so it runs after onCreate returns; LoadHandler
        // then decides whether to load or to close.
        loadHandler.sendEmptyMessageDelayed(0, 100L);
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        logMessage("myWeb被销毁，先关闭加载进度框");
        hideLoadingDialog();
        // The pending timeout and the queued load and toast messages are removed before the
        // WebView is destroyed, so none of them reach it afterwards.
        cancelTimeout();
        loadHandler.removeCallbacksAndMessages(null);
        toastHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
        }
        // Drops the per-URL start times and attempt counts recorded while this activity was open.
        LoadRecorder.clear(context);
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity instead of stepping back through the WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is created once and reused, so repeated page starts do not stack dialogs.
     */
    private void showLoadingDialog(Context context) {
        if (context != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Does nothing when no timeout is pending, so every page event can call it freely.
     */
    private void cancelTimeout() {
        if (timeoutTask != null) {
            TimeoutScheduler.remove(timeoutTask);
            timeoutTask = null;
        }
    }

    private void hideLoadingDialog() {
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
    }

    void logMessage(String message) {
        SdkLogger.logInfoWithTag("SdkCustomerServiceActivity", message);
    }

    /**
     * Only a showing dialog is updated; progress that arrives before onPageStarted or after
     * onPageFinished is dropped.
     */
    final void updateLoadingText(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(message);
        }
    }
}
