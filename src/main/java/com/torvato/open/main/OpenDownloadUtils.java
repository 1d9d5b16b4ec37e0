/*
 * Downloads a URL to a file on a new background thread and posts every callback to the main thread
 * through one shared Handler. It resumes from the local file's current length with an HTTP Range
 * request. download registers the URL in the shared running set, so a second call for the same URL
 * is ignored until the worker thread ends. pause only marks a running URL; the copy loop checks
 * that mark after each buffer and stops, leaving the partial file for the next download call to
 * resume. Both sets are read and written only while holding the lock on running.
 */
package com.torvato.open.main;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * 文件下载：工作线程下载，支持暂停与断点续传，回调在主线程
 */
public class OpenDownloadUtils {

    /**
     * Methods are called on the main looper. onLoading receives bytes done, the total (-1 when the
     * server sends no length), bytes per second, and a percent from 0 to 100.
     */
    public interface OpenDownLoadCallBack {
        void onStart();

        void onLoading(long nowBytes, long maxBytes, long bytepreSocond, float percent);

        void onSuccess(File path);

        void onFail(String msg);
    }

    /**
     * A URL stays here from the download call until doDownload returns, whatever the outcome, and
     * this blocks duplicate workers for it.
     */
    private static final Set<String> running = new HashSet<>();
    /**
     * Entries stay until download is called again for that URL, which clears them before the new
     * worker starts.
     */
    private static final Set<String> paused = new HashSet<>();
    /**
     * Callbacks are posted here, so they run on the main thread in the order the worker posted
     * them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The check and the add share one lock, so two simultaneous calls for the same URL start only
     * one thread; the ignored call gets no callback at all.
     */
    public static void download(final String url, final String dir, final String fileName, final OpenDownLoadCallBack callBack) {
        synchronized (running) {
            if (running.contains(url)) {
                return;
            }
            running.add(url);
            paused.remove(url);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                doDownload(url, new File(dir, fileName), callBack);
                // The URL is removed only after doDownload has returned, so a call made while the
                // worker is still finishing is ignored.
                synchronized (running) {
                    running.remove(url);
                }
            }
        }).start();
    }

    /**
     * A pause for a URL that is not running is dropped, so it cannot stop a later download in
     * advance.
     */
    public static void pause(String url) {
        synchronized (running) {
            if (running.contains(url)) {
                paused.add(url);
            }
        }
    }

    /**
     * Reads under the same lock as the writers, so the worker sees pause calls made on other
     * threads.
     */
    private static boolean isPaused(String url) {
        synchronized (running) {
            return paused.contains(url);
        }
    }

    private static void doDownload(String url, File file, final OpenDownLoadCallBack callBack) {
        HttpURLConnection conn = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // The bytes already on disk become the resume offset; for example, a 3000-byte partial
            // file sends "Range: bytes=3000-".
            long done = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // Only 200 and 206 continue. A 416 with a local file counts as already complete and is
            // reported as 100% and then success, without onStart.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                if (code == 416 && done > 0) { // 本地文件已下载完整
                    postLoading(callBack, done, done, 0);
                    postSuccess(callBack, file);
                } else {
                    postFail(callBack, "http " + code);
                }
                return;
            }
            // A 200 reply means the server ignored the range and sends the whole file. The offset
            // therefore restarts at zero, and setLength(0) below truncates the old bytes.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            }
            // The total is the resume offset plus this response's length, for example 3000 + 7000
            // = 10000. It is -1 when the server gives no length.
            final long total = conn.getContentLength() < 0 ? -1 : done + conn.getContentLength();
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
            InputStream in = conn.getInputStream();
            RandomAccessFile out = null;
            byte[] buffer = new byte[8192];
            long lastTime = SystemClock.uptimeMillis();
            long lastBytes = done;
            int len;
            try {
                out = new RandomAccessFile(file, "rw");
                out.setLength(done);
                out.seek(done);
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    long now = SystemClock.uptimeMillis();
                    // Progress is posted about every 500 ms and again when the last byte arrives.
                    // Speed is bytes since the last report scaled to one second: 40960 bytes over
                    // 500 ms gives 81920. max(1, ...) avoids a division by zero.
                    if (now - lastTime >= 500 || done == total) {
                        long speed = (done - lastBytes) * 1000 / Math.max(1, now - lastTime);
                        postLoading(callBack, done, total, speed);
                        lastTime = now;
                        lastBytes = done;
                    }
                    // After a pause the partial file is kept and only a progress update with speed
                    // 0 is sent; neither success nor fail follows.
                    if (isPaused(url)) {
                        postLoading(callBack, done, total, 0);
                        return;
                    }
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
            }
            // With a known length, a stream that ended early is reported as a failure. The partial
            // bytes stay on disk for a later resume.
            if (total > 0 && done != total) {
                postFail(callBack, "文件不完整");
                return;
            }
            // When the length is unknown, the byte count itself is passed as max, so the final
            // percent is 100.
            postLoading(callBack, done, total > 0 ? total : done, 0);
            postSuccess(callBack, file);
        } catch (Exception e) {
            e.printStackTrace();
            postFail(callBack, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void postLoading(final OpenDownLoadCallBack callBack, final long now, final long max, final long speed) {
        // Percent is 0 when max is 0 or -1; for example, 2500 of 10000 gives 25.0.
        final float percent = max > 0 ? now * 100f / max : 0;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(now, max, speed, percent);
            }
        });
    }

    private static void postSuccess(final OpenDownLoadCallBack callBack, final File file) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(file);
            }
        });
    }

    private static void postFail(final OpenDownLoadCallBack callBack, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(msg);
            }
        });
    }

    private static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
