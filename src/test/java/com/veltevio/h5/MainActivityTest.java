/*
 * Runs MainActivity's bridge messages against SdkServerStub: init, login, switch, logout,
 * purchase, role reports, exit and the small shell services. Each message is sent with post and
 * allowed to settle before the checks. The checks use the server's hit counts and records, the
 * last JavaScript callback from callJs, the top dialog, or whether LoadActivity was started next.
 * start launches against a reachable or an unreachable server and waits for init, and the server
 * is stopped after every test.
 */
package com.veltevio.h5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.model.bean.MAppBean;
import com.torvato.sdk.mobile.utils.SdkLogger;
import com.torvato.sdk.mobile.views.MoneySelectDialog;
import com.torvato.stub.SdkServerStub;
import com.veltevio.flplatform.core.Config;
import com.veltevio.flplatform.view.AlertDialogUtil;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.veltevio.h5.ShellStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The game's jobs on the vivo path, through MainActivity and its bridge, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SdkServerStub server;

    /**
     * With offline true the server cannot be reached, which
     * initFailsAndRestartsWhenTheServerCannotBeReached relies on.
     */
    private MainActivity start(boolean offline) {
        server = startServer(offline);
        MainActivity activity = launch();
        settle(4000);
        return activity;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String lastCallJs() {
        List<String> js = callJs();
        // This gives null when no callback was sent; the cancel test asserts that case.
        return js.isEmpty() ? null : js.get(js.size() - 1);
    }

    private static boolean restarted() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second restarted
        // call would not see the same start again.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only a start of LoadActivity counts as a restart. No start, or a start of any other
        // activity, gives false.
        return next != null && next.getComponent().getClassName().equals(LoadActivity.class.getName());
    }

    private static JSONObject order(String money) throws Exception {
        // The price is a string: "0" opens the money dialog, and "6" creates a server order.
        return new JSONObject().put("itemPrice", money).put("orderId", "g1").put("itemName", "60元宝")
                .put("playerId", "r1").put("name", "勇者").put("level", "3").put("serverId", "s1").put("serverName", "一区");
    }

    private static JSONObject role(String type, String createTime) throws Exception {
        // An empty create time is used to check the refusal.
        return new JSONObject().put("type", type).put("roleId", "r1").put("playerName", "勇者").put("level", "3")
                .put("serverId", "s1").put("serverName", "一区").put("roleCreateDt", createTime);
    }

    @Test
    public void initReachesTheVivoPlatform() {
        start(false);
        // Init sends exactly one request, and no restart follows it.
        assertEquals(1, server.hits("/init"));
        assertNotNull(IFoxMsdk.getPlatform().getPlatformCallBack());
        assertFalse(restarted());
    }

    @Test
    public void initFailsAndRestartsWhenTheServerCannotBeReached() {
        start(true);
        // A null platform callback shows that init never reached the platform, and a restart
        // follows.
        assertNull(IFoxMsdk.getPlatform().getPlatformCallBack());
        assertTrue(restarted());
    }

    @Test
    public void refusedPermissionsAskForTheSettingsAndInitGoesOn() {
        server = startServer(false);
        // Here launch is called with false, and the first dialog offers the settings. Tapping the
        // refusal button still lets init run once.
        launch(false);
        Dialog ask = topDialog();
        assertNotNull(find(ask.getWindow().getDecorView(), "现在设置"));
        find(ask.getWindow().getDecorView(), "狠心拒绝").performClick();
        settle(4000);
        assertFalse(ask.isShowing());
        assertEquals(1, server.hits("/init"));
        assertNotNull(IFoxMsdk.getPlatform().getPlatformCallBack());
    }

    @Test
    public void loginEndsInLoginCbWithTokenAndIniIds() throws Exception {
        MainActivity activity = start(false);
        post(activity, Config.MSG_GO_LOGIN, null);
        settle(2000);
        // The last callback must be loginCB with a token; login_ext must carry the three ids as
        // strings.
        JSONObject cb = new JSONObject(lastCallJs());
        assertEquals("loginCB", cb.getString("method"));
        assertFalse(cb.getString("verify_token").isEmpty());
        JSONObject ext = cb.getJSONObject("login_ext");
        assertEquals("1", ext.getString("pid"));
        assertEquals("1001", ext.getString("gid"));
        assertEquals("101", ext.getString("mid"));
    }

    /** With the SDK's log on (torvatoMsdk.ini sdk_id=1) the account record the login answer carries stays out of the log. */
    @Test
    public void loginKeepsTheAccountRecordOutOfTheLog() throws Exception {
        MainActivity activity = start(false);
        // Logging is switched on only around the login and off before the checks. Every log
        // message recorded in the test is scanned, and any containing the quoted key "uname" fails
        // with that message.
        SdkLogger.setEnabled(true);
        post(activity, Config.MSG_GO_LOGIN, null);
        settle(2000);
        SdkLogger.setEnabled(false);
        assertTrue(lastCallJs().contains("loginCB"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("\"uname\""));
        }
    }

    @Test
    public void cancelledLoginIsLoginCancel() {
        MainActivity activity = start(false);
        // Callbacks are watched before the login starts so the cancel is recorded. The cancelled
        // login sends nothing to the page and does not restart.
        List<String> callbacks = watchCallbacks();
        VivoUnionSDK.setLoginCancel(true);
        post(activity, Config.MSG_GO_LOGIN, null);
        settle(1000);
        assertTrue(callbacks.contains("onLoginFail(login_cancel)"));
        assertNull(lastCallJs());
        assertFalse(restarted());
    }

    @Test
    public void switchAccountRestartsThroughLoadActivity() {
        MainActivity activity = start(false);
        post(activity, Config.MSG_GO_LOGIN, null);
        settle(2000);
        // A switch after a completed login restarts through LoadActivity.
        post(activity, Config.MSG_GO_SWITCHUSER, null);
        settle(2000);
        assertTrue(restarted());
    }

    @Test
    public void logoutRestartsThroughLoadActivity() {
        MainActivity activity = start(false);
        post(activity, Config.MSG_GO_LOGOUT, null);
        settle(1000);
        assertTrue(restarted());
    }

    @Test
    public void purchaseOfMoneyZeroOpensTheMoneyDialog() throws Exception {
        MainActivity activity = start(false);
        // A price of "0" opens the money selection dialog instead of creating an order.
        post(activity, Config.MSG_GO_PURCHASE, order("0"));
        settle(1000);
        assertTrue(topDialog() instanceof MoneySelectDialog);
    }

    @Test
    public void purchaseCreatesTheOrderAndEndsUnpaid() throws Exception {
        MainActivity activity = start(false);
        post(activity, Config.MSG_GO_LOGIN, null);
        settle(2000);
        post(activity, Config.MSG_GO_PURCHASE, order("6"));
        settle(2000);
        // The order exists on the server, and the page gets buyCB with payResult 1.
        assertNotNull(server.lastOrderNo());
        JSONObject cb = new JSONObject(lastCallJs());
        assertEquals("buyCB", cb.getString("method"));
        assertEquals(1, cb.getInt("payResult"));
    }

    @Test
    public void eachRoleTypeReachesTheServer() throws Exception {
        MainActivity activity = start(false);
        post(activity, Config.MSG_GO_LOGIN, null);
        settle(2000);
        // reportedRoles is a static list, so it is cleared to count only this test's reports.
        VivoUnionSDK.reportedRoles.clear();
        for (String type : new String[]{"EnterMain", "PlayerLevelUp", "PlayerRename", "CreateRole"}) {
            post(activity, Config.MSG_GO_INVOKELOG, role(type, "1700000000"));
            settle(1000);
        }
        // All four role types reach the server, but only one of them is passed on to VivoUnionSDK.
        assertEquals(4, server.roleReports().size());
        assertEquals(1, VivoUnionSDK.reportedRoles.size());
    }

    @Test
    public void roleWithoutCreateTimeIsRefusedWithAToast() throws Exception {
        MainActivity activity = start(false);
        VivoUnionSDK.reportedRoles.clear();
        post(activity, Config.MSG_GO_INVOKELOG, role("EnterMain", ""));
        settle(1000);
        // The refusal shows a toast, and nothing is reported to the platform.
        assertEquals("角色创建时间不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(VivoUnionSDK.reportedRoles.isEmpty());
    }

    @Test
    public void sdkDebugAsksToConfirmTheRoleDataFirst() throws Exception {
        MainActivity activity = start(false);
        post(activity, Config.MSG_GO_LOGIN, null);
        settle(2000);
        // Reflection reads the delegate's appBean field so debug can be turned on after login.
        MAppBean appBean = ReflectionHelpers.getField(IFoxMsdk.getInstance().delegate, "appBean");
        appBean.setDebug(true); // torvatoGame.ini sdk_debug=1
        post(activity, Config.MSG_GO_INVOKELOG, role("EnterMain", "1700000000"));
        settle(1000);
        // With debug on, a role report waits for a confirmation dialog. Cancelling drops it, and
        // only the second, confirmed report reaches the server.
        assertTrue(server.roleReports().isEmpty());
        find(topDialog().getWindow().getDecorView(), "取消").performClick();
        settle(1000);
        assertTrue(server.roleReports().isEmpty());
        post(activity, Config.MSG_GO_INVOKELOG, role("EnterMain", "1700000000"));
        settle(1000);
        find(topDialog().getWindow().getDecorView(), "确定").performClick();
        settle(1000);
        assertEquals(1, server.roleReports().size());
    }

    @Test
    public void backKeyConfirmedInTheVivoExitFinishesTheGame() {
        MainActivity activity = start(false);
        // The back key opens the platform's exit dialog, and its exit button finishes the
        // activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(500);
        Dialog exit = topDialog();
        find(exit.getWindow().getDecorView(), "退出").performClick();
        settle(1000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyCancelledInTheVivoExitIsExitGameFail() {
        MainActivity activity = start(false);
        List<String> callbacks = watchCallbacks();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(500);
        // Cancelling the exit dialog gives onExitGameFail, and the activity keeps running.
        find(topDialog().getWindow().getDecorView(), "取消").performClick();
        settle(500);
        assertTrue(callbacks.contains("onExitGameFail()"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shellServicesAnswerTheGame() throws Exception {
        MainActivity activity = start(false);
        post(activity, Config.MSG_COPY_STR, "邀请码123");
        post(activity, Config.MSG_TOAST, "hello");
        post(activity, Config.MSG_GET_CHANNEL_NAME, null);
        // All three messages are posted before a single settle, and each is then checked on its
        // own.
        settle(200);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码123", cm.getText().toString());
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // The channel name comes back through callJs.
        assertEquals("vivo", new JSONObject(lastCallJs()).getString("channelName"));

        List<String> taps = new ArrayList<>();
        // popExitGame takes an exit listener, null and a cancel listener. The negative button runs
        // only the cancel listener, so the list ends as "[cancel]".
        AlertDialogUtil.popExitGame(activity, (d, which) -> taps.add("exit"), null, (d, which) -> taps.add("cancel"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(200);
        assertEquals("[cancel]", taps.toString());
    }
}
