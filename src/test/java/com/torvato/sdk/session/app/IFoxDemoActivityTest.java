/*
 * Drives IFoxDemoActivity's buttons against an SdkServerStub that has the own SDK switched on.
 * Each outcome is checked through the latest toast, the newest dialog, GameSettings or the saved
 * user store. setUp gives every test a fresh server, and tearDown releases HeartbeatManager before
 * stopping it. Most tests go through startDemo, which stores the init answer and clears
 * SdkFacade.instance before building the activity. login builds on startDemo and comes first
 * wherever a step needs a logged-in account, as pay and clear do.
 */
package com.torvato.sdk.session.app;

import static com.veltevio.h5.ShellStart.await;
import static com.veltevio.h5.ShellStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.torvato.sdk.app.login.LoginDialog;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.msdk.controller.HeartbeatManager;
import com.torvato.stub.SdkServerStub;
import com.veltevio.h5.ShellStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The SDK's demo screen against the server stand-in: each button does its job through SdkFacade and shows its toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IFoxDemoActivityTest {

    private SdkServerStub server;
    private IFoxDemoActivity activity;

    @Before
    public void setUp() {
        // The false flag is the one MainActivityTest passes for a reachable server; its offline
        // case uses true.
        server = ShellStart.startServer(false);
        server.setOwnSdk(true);
    }

    @After
    public void tearDown() {
        // HeartbeatManager.release is a static call, so whatever it holds is shared by every test
        // in the JVM. Releasing it here keeps a heartbeat started by one test's login from running
        // into the next test.
        HeartbeatManager.release();
        server.stop();
    }

    /** The init answer's channel data is what the SDK stores at the game's init; then the demo screen starts. */
    private void startDemo() throws Exception {
        ShellStart.storeInitAnswer(server);
        // Dropping the static singleton makes the activity's init run again against this test's
        // stored answer, instead of reusing a facade left over from an earlier test.
        SdkFacade.instance = null;
        activity = Robolectric.buildActivity(IFoxDemoActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Robolectric's idle runs only the tasks already due on the main looper. Anything waiting
        // on the server is polled with await instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // String.valueOf turns a missing toast (null) into the text "null". The equals and
        // startsWith checks then fail on no toast rather than throwing NullPointerException.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private void click(String id) {
        // The id name is resolved at run time through getIdentifier on the activity's package, and
        // getIdentifier gives 0 for a name it does not know. The looper is idled afterwards so the
        // click's posted work runs before the caller checks anything.
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        idle();
    }

    /** In the login dialog: register with the suggested name. */
    private void registerInLoginDialog() throws Exception {
        // The demo_login or demo_switch tap must already have left LoginDialog as the newest
        // dialog before the registration helper works on it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShellStart.registerWithSuggestedName();
    }

    private void login() throws Exception {
        click("demo_login");
        registerInLoginDialog();
        // The login answer comes from the server, so the toast is awaited. Only its start is
        // compared because the rest carries account data, such as the token that
        // loginThroughTheLoginDialog looks for.
        await(() -> toast().startsWith("登录或者注册成功"));
    }

    @Test
    public void initShowsItsToast() throws Exception {
        startDemo();
        assertEquals("初始化成功", toast());
    }

    @Test
    public void initWithoutTheInitAnswerFails() {
        SdkFacade.instance = null;
        activity = Robolectric.buildActivity(IFoxDemoActivity.class).setup().get();
        // No idle is done here: the failure toast, which names the empty own-SDK init data, is
        // already the latest one right after setup.
        assertEquals("初始化失败:自营SDK初始化数据为空", toast());
    }

    @Test
    public void loginThroughTheLoginDialog() throws Exception {
        startDemo();
        login();
        // The toast is passed as the assertion message so a failure prints the whole text. It must
        // carry the same token that GameSettings stored.
        assertTrue(toast(), toast().contains("token: " + GameSettings.getUserToken(activity)));
    }

    @Test
    public void payOpensTheWebPayPageAndItsResultShowsItsToast() throws Exception {
        startDemo();
        login();
        click("demo_pay");
        // The pay dialog opens only after the order request is answered, hence the wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof PayWebDialog);
        PayWebDialog pay = (PayWebDialog) ShadowDialog.getLatestDialog();
        WebView page = ShellStart.webView(pay.getWindow().getDecorView());
        // The page URL carries the order number the server issued last. For example, if
        // lastOrderNo is "N1", the page must be server.url("/pay?no=N1").
        assertEquals(server.url("/pay?no=" + server.lastOrderNo()), shadowOf(page).getLastLoadedUrl());

        // The order is marked paid on the server before the page's "bhWebUtils" interface reports
        // result 1. DemoStart's paid step uses the same order.
        server.markPaid(server.lastOrderNo());
        ((PayWebDialog.PayJsInterface) shadowOf(page).getJavascriptInterface("bhWebUtils")).enPayResult(1);
        await(() -> "支付成功，请CP发货".equals(toast()));
    }

    @Test
    public void roleDataIsKept() throws Exception {
        startDemo();
        // The role button needs no login; it stores a fixed role id and server name in
        // GameSettings.
        click("demo_role");
        assertEquals("007", GameSettings.getRoleId(activity));
        assertEquals("开天辟地", GameSettings.getRoleServerName(activity));
    }

    @Test
    public void clearDataForgetsTheSavedAccounts() throws Exception {
        startDemo();
        login();
        assertEquals(1, new UserInfoStore(activity).loadUsers(activity).size());
        click("demo_clear");
        assertEquals("清除数据成功", toast());
        List<?> left = new UserInfoStore(activity).loadUsers(activity);
        // After clearing, loadUsers may give either null or an empty list, and both are accepted.
        assertTrue(left == null || left.isEmpty());
    }

    @Test
    public void switchAccountThroughTheLoginDialog() throws Exception {
        startDemo();
        // Switching works without an earlier login. Its success toast has a different start from
        // the login toast.
        click("demo_switch");
        registerInLoginDialog();
        await(() -> toast().startsWith("主动切换帐号成功"));
    }

    @Test
    public void exitThroughTheExitDialogFinishesTheScreen() throws Exception {
        // The exit data is set before startDemo so the stored init answer carries it.
        server.setExitData(new JSONObject().put("display_type", 1).put("image_url", server.url("/img.png"))
                .put("target_url", server.url("/page/game")));
        startDemo();
        click("demo_exit");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Continuing closes the dialog as a cancel, and the toast is "cancel:" followed by the
        // exit-cancel string resource.
        tap("exitdialog_continuebtn");
        assertEquals("cancel:" + activity.getString(activity.getResources().getIdentifier(
                "torvato_exit_tips_cancel", "string", activity.getPackageName())), toast());

        // A second exit tap opens the dialog again; this time the exit button finishes the screen.
        click("demo_exit");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap("exitdialog_exitbtn");
        await(() -> activity.isFinishing());
    }
}
