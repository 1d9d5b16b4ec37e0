/*
 * Every request runs on one static cached thread pool and reports back through a Handler on the
 * main looper. request may first post a loading-dialog runnable, then on a worker builds the
 * query, opens the connection, writes any POST body, and reads the body only for status 200.
 * deliver posts to the same Handler, whose queue runs in order, so a dialog posted by showLoading
 * exists before deliver checks it. get2 and post2 take exactly the same path as get and post.
 */
package com.torvato.sdk.framework.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torvato.sdk.framework.view.loading.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在工作线程用 HttpURLConnection 发请求，结果回到主线程交给 HttpCallBack。
 * GET 的参数拼在地址后面，POST 的参数以表单提交。
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    /**
     * Applies to connect and read separately, so each may wait up to 15000 ms.
     */
    private static final int TIMEOUT = 15 * 1000;
    /**
     * Static, so every HttpClient shares it; a cached pool creates threads as needed with no fixed
     * cap.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Context context;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gates every log call and is off by default.
     */
    private boolean debug;

    public HttpClient(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void get(HttpParams httpParams, HttpCallBack callBack) {
        request("GET", httpParams, callBack);
    }

    public void post(HttpParams httpParams, HttpCallBack callBack) {
        request("POST", httpParams, callBack);
    }

    public void get2(HttpParams httpParams, HttpCallBack callBack) {
        request("GET", httpParams, callBack);
    }

    public void post2(HttpParams httpParams, HttpCallBack callBack) {
        request("POST", httpParams, callBack);
    }

    private void request(final String method, final HttpParams httpParams, final HttpCallBack callBack) {
        // Runs on the caller's thread before the worker starts, which fixes the order of the two
        // main-thread posts.
        final LoadingDialog[] loadingDialog = showLoading(httpParams);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Exactly one of body and error ends non-null, and deliver uses that to choose
                // onSuccess or onFail.
                int code = -1;
                String body = null;
                String error = null;
                HttpURLConnection conn = null;
                try {
                    String query = buildQuery(httpParams.getParams());
                    String url = httpParams.getUrl();
                    // An address that already has a query gets &a=1 appended, otherwise ?a=1.
                    if ("GET".equals(method) && query.length() > 0) {
                        url = url + (url.contains("?") ? "&" : "?") + query;
                    }
                    log(method + " " + url + ("POST".equals(method) ? " " + query : ""));
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setUseCaches(false);
                    if ("POST".equals(method)) {
                        byte[] data = query.getBytes("UTF-8");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                        // Setting the fixed length in bytes sends a Content-Length header and
                        // streams the body without buffering it.
                        conn.setFixedLengthStreamingMode(data.length);
                        OutputStream out = conn.getOutputStream();
                        out.write(data);
                        out.close();
                    }
                    code = conn.getResponseCode();
                    // Only 200 counts as success: 201 or 204 become onFail with that code and a
                    // message containing it. An empty 200 body still gives onSuccess with an empty
                    // string.
                    if (code == HttpURLConnection.HTTP_OK) {
                        body = readAll(conn.getInputStream());
                    } else {
                        error = "请求失败(" + code + ")";
                    }
                } catch (Exception e) {
                    code = -1;
                    error = "网络连接失败，请检查网络后重试";
                    log(method + " " + httpParams.getUrl() + " 失败: " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                log("result(" + code + "): " + (body != null ? body : error));
                deliver(loadingDialog, callBack, code, body, error);
            }
        });
    }

    private void deliver(final LoadingDialog[] loadingDialog, final HttpCallBack callBack,
                         final int code, final String body, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before the null-callback check, so requests without a
                // callback still close it.
                if (loadingDialog[0] != null && loadingDialog[0].isShowing()) {
                    loadingDialog[0].dismiss();
                }
                if (callBack == null) {
                    return;
                }
                if (body != null) {
                    callBack.onSuccess(body);
                } else {
                    callBack.onFail(code, error);
                }
            }
        });
    }

    // 等待框只能挂在界面上，非 Activity 的 Context 不显示
    private LoadingDialog[] showLoading(final HttpParams httpParams) {
        // A one-slot array lets the main-thread runnable store the dialog where the final
        // reference captured by request can see it.
        final LoadingDialog[] holder = new LoadingDialog[1];
        if (!httpParams.isShowLoading() || !(context instanceof Activity)) {
            return holder;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no dialog, so holder stays empty and deliver skips
                // dismissal.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                holder[0] = new LoadingDialog(context);
                holder[0].setCanceledOnTouchOutside(false);
                holder[0].show();
                holder[0].setMessage(httpParams.getLoadingText());
            }
        });
        return holder;
    }

    /**
     * Entries are joined in map iteration order, keys and values are URL-encoded as UTF-8, and
     * null values become empty. For example, name mapped to "a b" and pwd mapped to null gives
     * name=a+b&pwd=.
     */
    private static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append('=');
            sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Bytes are collected before a single UTF-8 decode, so multibyte characters split across
     * 4096-byte reads stay whole.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
