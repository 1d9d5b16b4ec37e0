/*
 * Exercises the update flow: init runs the same send, parse and initSdk chain as the SDK against
 * SdkServerStub, set up through setUpdate, until an UpdateDialog appears. The tests cover a forced
 * update that blocks both back and init, downloads the 64 KiB package and installs it through a
 * FileProvider content URI; reuse of a finished download only while its bytes are unchanged; a
 * package already complete on disk; and an optional update that lets init finish and closes on
 * back. setUp reports mounted external storage and a connected Wi-Fi network so the download code
 * finds both.
 */
package com.torvato.sdk.mobile.views;

import static com.veltevio.h5.ShellStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.m.model.GameIniLoader;
import com.veltevio.h5.BuildConfig;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.msdk.controller.UpdateUtils;
import com.torvato.sdk.msdk.http.ApiResponseHandler;
import com.torvato.sdk.msdk.http.SdkApiClient;
import com.torvato.stub.SdkServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateDialogTest {
    private SdkServerStub server;
    private Activity activity;
    /**
     * Holds "ok" or "fail:msg" once the init chain ends; null means init has not finished, which
     * the forced-update test relies on.
     */
    private final String[] initResult = new String[1];

    @Before
    public void setUp() {
        server = SdkServerStub.start();
        server.pointCodeAtMe();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric shadows let the test choose the storage state and active network the code
        // under test will see.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 与 MsdkManager 的 initConfig + initRequest 相同：sendInit -> parseResponse -> initSdk */
    private void init() throws Exception {
        // The build's key is stored as game key before the config loads and any request goes out.
        GameSettings.setGameKey(activity, BuildConfig.KEY);
        GameIniLoader.loadGameConfig(activity);
        final ApiResponseHandler handler = new ApiResponseHandler(activity);
        final HttpCallBack done = new HttpCallBack() {
            public void onSuccess(String msg) { initResult[0] = "ok"; }
            public void onFail(int code, String msg) { initResult[0] = "fail:" + msg; }
        };
        // A failure at any stage (send, parse or initSdk) is passed to done, so initResult records
        // the outcome whichever step fails.
        new SdkApiClient(activity).sendInit(new HttpCallBack() {
            public void onSuccess(String body) {
                handler.parseResponse(body, new HttpCallBack() {
                    public void onSuccess(String body) { handler.initSdk(body, done); }
                    public void onFail(int code, String msg) { done.onFail(code, msg); }
                });
            }
            public void onFail(int code, String msg) { done.onFail(code, msg); }
        }, false);
        // Polls up to 100 × 50 ms = 5 s for the UpdateDialog; the extra idle afterwards runs work
        // queued after it appeared.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof UpdateDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Button button(Dialog dialog, String id) {
        return (Button) dialog.findViewById(CommonUtil.getResourcesID(id, "id", activity));
    }

    /**
     * Depth-first search for the first Button whose text equals the given label exactly, or null;
     * used for the install prompt, whose buttons have no known id.
     */
    private static Button buttonWithText(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = buttonWithText(((ViewGroup) view).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Lets the download run until a dialog other than the update dialog shows (the install prompt); null: none. */
    private static Dialog awaitPrompt(UpdateDialog dialog) throws InterruptedException {
        // Polls up to 200 × 50 ms = 10 s; any latest dialog that is not this exact UpdateDialog
        // instance counts as the prompt.
        Dialog prompt = null;
        for (int i = 0; i < 200 && prompt == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() != dialog) prompt = ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        return prompt;
    }

    @Test
    public void forcedUpdateBlocksInitDownloadsAndInstallsThroughFileProvider() throws Exception {
        // The second flag is true here and false in the optional-update test, so it selects a
        // forced update.
        server.setUpdate(true, true);
        init();
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 强制更新：返回键过不去，初始化也不会结束
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals(null, initResult[0]);
        button(dialog, "torvato_update_startbtn").performClick();

        Dialog prompt = awaitPrompt(dialog);
        assertNotNull("download finished and the install prompt shows", prompt);
        ProgressBar progress = (ProgressBar) dialog.findViewById(CommonUtil.getResourcesID("torvato_update_progress", "id", activity));
        // The progress bar must read 100 once the prompt appears, so the prompt followed a full
        // download.
        assertEquals(100, progress.getProgress());
        // The prompt's confirm button is found by its label "确定".
        buttonWithText(prompt.getWindow().getDecorView(), "确定").performClick();

        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.veltevio.h5.fileprovider", install.getData().getAuthority());
        // The installer can only read the content URI if read permission is granted on the intent.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the provider for OpenableColumns.SIZE shows the shared file is the whole 64 KiB
        // package.
        try (Cursor apk = activity.getContentResolver().query(install.getData(), null, null, null, null)) {
            apk.moveToFirst();
            assertEquals(64 * 1024, apk.getLong(apk.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** A finished download is offered for installation at the next init, but not once its bytes have changed. */
    @Test
    public void aDownloadedPackageIsReusedOnlyWhileItsBytesAreUnchanged() throws Exception {
        server.setUpdate(true, false);
        init();
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        button(dialog, "torvato_update_startbtn").performClick();
        // Waits until the update dialog is replaced, that is, until the download has finished and
        // the prompt shows.
        await(() -> !(ShadowDialog.getLatestDialog() instanceof UpdateDialog));

        String url = server.url("/update.apk");
        // With the file intact, installOrDownload offers install directly and shows no
        // UpdateDialog.
        UpdateUtils.installOrDownload(activity, false, "发现新版本，请更新", url);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        try (RandomAccessFile apk = new RandomAccessFile(UpdateUtils.getDownloadDir(activity) + UpdateUtils.fileNameFromUrl(url), "rw")) {
            // The length stays the same, so a size-only check would accept the file; the
            // UpdateDialog reappearing shows the change in content is detected.
            apk.write(1); // same size, other bytes
        }
        UpdateUtils.installOrDownload(activity, false, "发现新版本，请更新", url);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void aPackageAlreadyCompleteOnDiskIsOfferedForInstall() throws Exception {
        server.setUpdate(true, true);
        // the download finished before, but its recorded size is gone: the dialog downloads again from the file's end
        File apk = new File(UpdateUtils.getDownloadDir(activity), UpdateUtils.fileNameFromUrl(server.url("/update.apk")));
        apk.getParentFile().mkdirs();
        // 64 KiB of zeros matches the package size the server reports, so the file already looks
        // complete.
        Files.write(apk.toPath(), new byte[64 * 1024]);
        init();
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        button(dialog, "torvato_update_startbtn").performClick();
        assertNotNull("the install prompt shows", awaitPrompt(dialog));
        // The length is unchanged after the prompt, so resuming from the file's end appended
        // nothing.
        assertEquals(64 * 1024, apk.length());
    }

    @Test
    public void optionalUpdateCanBeClosedAndInitGoesOn() throws Exception {
        server.setUpdate(true, false);
        init();
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        // For an optional update init has already succeeded while the dialog is still showing.
        assertEquals("ok", initResult[0]);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }
}
