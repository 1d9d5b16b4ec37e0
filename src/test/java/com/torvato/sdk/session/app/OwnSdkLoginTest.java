/*
 * Exercises the own SDK's login dialogs by tapping views by their id names: registration by name
 * or phone, account and code login, password reset, switching, auto login and the heartbeat. Every
 * test starts with a fresh SdkServerStub and a game start that stores the init answer and re-inits
 * SdkFacade. Login results arrive through gameCallback, which appends success bundles to logins
 * and every failure or cancel to failures. awaitLogin waits on these two lists and then requires
 * failures to be empty, so any refusal fails the test with its messages. tearDown releases the
 * heartbeat before stopping the server.
 */
package com.torvato.sdk.session.app;

import static com.veltevio.h5.ShellStart.await;
import static com.veltevio.h5.ShellStart.register;
import static com.veltevio.h5.ShellStart.byId;
import static com.veltevio.h5.ShellStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvato.sdk.app.login.AutoLoginDialog;
import com.torvato.sdk.app.login.AutoLoginSuccessDialog;
import com.torvato.sdk.app.login.LoginDialog;
import com.torvato.sdk.confuse.api.ApiClient;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own login screens, driven as a player would through SdkFacade (the own SDK turned on by the init answer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwnSdkLoginTest {

    private SdkServerStub server;
    private Activity activity;
    /**
     * Bundles are kept in order of arrival, so the nth login is at index n-1. awaitLogin and the
     * later checks index it that way.
     */
    private final List<Bundle> logins = new ArrayList<>();
    /**
     * Init failures, login failures and cancels share this list. A cancel is stored as "cancel "
     * plus its message, so an empty cancel message shows as "cancel ".
     */
    private final List<String> failures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShellStart.startServer(false);
        server.setOwnSdk(true);
        // Every test begins with an inited SdkFacade. nextStartLogsInByTokenAndListsSavedAccounts
        // calls startGame a second time to begin a new game start.
        startGame();
    }

    @After
    public void tearDown() {
        HeartbeatManager.release();
        server.stop();
    }

    /** A (new) start of the game: the init answer's channel data is stored, then SdkFacade inits with it. */
    private void startGame() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShellStart.storeInitAnswer(server);
        // Clearing the static singleton makes getInstance build a new facade, so the second start
        // inits from scratch and does not reuse the first start's facade.
        SdkFacade.instance = null;
        // Init success is ignored. An init failure lands in failures, which ends awaitLogin early
        // and fails the test with its message.
        SdkFacade.getInstance().init(activity, com.veltevio.h5.BuildConfig.KEY, new ResultCallback() {
            public void onSuccess() {
            }

            public void onFail(String msg) {
                failures.add(msg);
            }
        });
        idle();
    }

    /**
     * The same callback is given to userLogin and userSwitch, so logins and switches add to one
     * count.
     */
    private final SdkResultCallback gameCallback = new SdkResultCallback() {
        public void onSuccess(Bundle bundle) {
            logins.add(bundle);
        }

        public void onFail(String msg) {
            failures.add(msg);
        }

        public void onCancel(String msg) {
            failures.add("cancel " + msg);
        }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) throws Exception {
        // The expected text is the receiver of equals, so a null toast is simply false and the
        // wait goes on.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String string(String name) {
        // Messages are compared with the SDK's own string resources. An unknown name resolves to
        // id 0, and getString then throws Resources.NotFoundException.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    /**
     * The cast throws ClassCastException if the view found under this id name is not an EditText.
     */
    private void type(String id, String text) {
        ((EditText) byId(id)).setText(text);
    }

    /** On the login dialog's home page: account login with this name and password. */
    private void accountLogin(String uname, String pwd) {
        // This starts from the login dialog's home page; the first tap moves it to the account
        // login page.
        tap("login_home_accountlogin");
        type("login_account_loginphnumber", uname);
        type("login_account_password", pwd);
        tap("login_account_entergame");
    }

    private void openLoginDialog() {
        SdkFacade.getInstance().userLogin(activity, gameCallback);
        idle();
        // The check fails if userLogin shows a different dialog first, as it does with
        // AutoLoginDialog once an account has logged in during the run.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    private String awaitLogin(int count) throws Exception {
        // The wait ends either when the expected count is reached or at the first failure. The
        // failure list is then asserted empty, so a refusal reports its messages instead of a bare
        // timeout. For example, awaitLogin(2) after one login waits for the bundle at index 1.
        await(() -> logins.size() == count || !failures.isEmpty());
        assertEquals("[]", failures.toString());
        String token = logins.get(count - 1).getString("token");
        assertFalse(token.isEmpty());
        return token;
    }

    @Test
    public void registerByAccountWithSuggestedName() throws Exception {
        openLoginDialog();
        tap("login_home_quickregist");
        // The suggested name fills in after the page opens, so the field is awaited until its text
        // starts with "tv" before it is read.
        await(() -> ((TextView) byId("login_regist_normalaccount_input")).getText().toString().startsWith("tv"));
        String suggested = ((TextView) byId("login_regist_normalaccount_input")).getText().toString();

        type("login_regist_normalaccount_input", "abc");
        tap("login_regist_normal_entergame");
        // Both refusals, the name limit here and the password limit below, are asserted right
        // after the tap without any await.
        assertEquals(string("torvato_tips_name_limit"), ShadowToast.getTextOfLatestToast());
        type("login_regist_normalaccount_input", suggested);
        type("login_regist_normalpassword_input", "12345");
        tap("login_regist_normal_entergame");
        assertEquals(string("torvato_tips_pwd_limit"), ShadowToast.getTextOfLatestToast());

        type("login_regist_normalpassword_input", "secret123");
        tap("login_regist_normal_entergame");
        awaitLogin(1);
        assertEquals(suggested, logins.get(0).getString("uname"));
        // is_reg is true for this first login because it came from registration.
        assertTrue(logins.get(0).getBoolean("is_reg"));
    }

    @Test
    public void backPressedTwiceCancelsTheLoginOnce() {
        openLoginDialog();
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        // The same back event is sent twice to the open dialog.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // idleFor runs the work posted for up to one second, so any delayed close has happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        // Exactly one entry with an empty message shows that the two back presses cancelled the
        // login only once.
        assertEquals("[cancel ]", failures.toString());
    }

    @Test
    public void registerByPhoneWithSmsCode() throws Exception {
        openLoginDialog();
        tap("login_home_quickregist");
        // This tab switches the registration page from name to phone number.
        tap("login_regist_tvphone");
        type("login_regist_phonenumber_input", "13800138000");
        tap("login_regist_idcode_tv");
        // The code request goes to the server, so the sent toast is awaited before lastSmsCode
        // reads the code the server issued.
        awaitToast(string("torvato_common_toast_vcode_sent"));
        type("login_regist_idcode_input", server.lastSmsCode());
        type("login_regist_password_input", "secret123");
        tap("login_regist_entergame");
        awaitLogin(1);
        assertEquals("13800138000", logins.get(0).getString("uname"));
        assertEquals("phone", logins.get(0).getString("loginType"));
    }

    @Test
    public void loginByAccountAndWrongPasswordIsRefused() throws Exception {
        // The account is registered by the helper before the dialog opens, so the dialog only logs
        // in.
        register("player01", "secret123");
        openLoginDialog();
        accountLogin("player01", "wrong123");
        awaitToast("用户名或密码错误");
        // The server's refusal toast comes with no success bundle.
        assertTrue(logins.isEmpty());

        // The dialog stays on the account page, so only the password is retyped.
        type("login_account_password", "secret123");
        tap("login_account_entergame");
        awaitLogin(1);
        assertEquals("player01", logins.get(0).getString("uname"));
    }

    @Test
    public void loginByPhoneCodeAndEmptyCodeIsRefused() throws Exception {
        openLoginDialog();
        tap("login_home_vlogin");
        type("login_phone_phonenumber_input", "13900139000");
        tap("login_phone_idcode_tv");
        awaitToast(string("torvato_common_toast_vcode_sent"));
        tap("login_phone_entergame");
        // An empty code is refused right after the tap with the code-is-null toast.
        assertEquals(string("torvato_common_toast_vcode_is_null"), ShadowToast.getTextOfLatestToast());

        type("login_phone_idcode_input", server.lastSmsCode());
        tap("login_phone_entergame");
        awaitLogin(1);
        // A phone-code login reports the number under vname, while phone registration reports it
        // under uname.
        assertEquals("13900139000", logins.get(0).getString("vname"));
        assertEquals("phone", logins.get(0).getString("loginType"));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        // The phone account is created through ApiClient, outside the dialogs. A registration code
        // is requested first, and regMobile then uses the code the server issued last, so the two
        // calls must run in this order.
        ApiClient api = new ApiClient(activity);
        ShellStart.answer(cb -> api.sendMobileCode("13700137000", "reg", "", cb, false));
        ShellStart.answer(cb -> api.regMobile("13700137000", "oldpass1", server.lastSmsCode(), cb, false));

        openLoginDialog();
        tap("login_home_accountlogin");
        tap("login_account_forgetpassword");
        type("login_forgetpwd_step1_phone_input", "13700137000");
        tap("login_forgetpwd_step1_next");
        // The second step appears only after the phone number is answered, hence the wait on its
        // view being shown.
        await(() -> byId("login_forgetpwd_step2").isShown());
        // The 11-digit number is masked with the first three and last three digits kept and five
        // stars between them: 13700137000 becomes 137*****000.
        assertEquals("137*****000", ((TextView) byId("login_forgetpwd_step2_phone_text")).getText().toString());
        tap("login_forgetpwd_step2_idcode_tv");
        awaitToast(string("torvato_common_toast_vcode_sent"));
        type("login_forgetpwd_step2_idcode_input", server.lastSmsCode());
        type("login_forgetpwd_step2_pwd_input", "newpass1");
        tap("login_forgetpwd_step2_submmit");
        awaitToast("找回密码成功，请您重新登录");

        // After the reset toast the dialog is back on the account login page, where the new
        // password is typed.
        type("login_account_loginphnumber", "13700137000");
        type("login_account_password", "newpass1");
        tap("login_account_entergame");
        awaitLogin(1);
    }

    @Test
    public void nextStartLogsInByTokenAndListsSavedAccounts() throws Exception {
        register("player01", "secret123");
        register("player02", "secret456");
        openLoginDialog();
        accountLogin("player01", "secret123");
        // The first token is kept so it can be compared with the second at the end.
        String firstToken = awaitLogin(1);

        // switch account opens the login dialog, on the saved account's page
        SdkFacade.getInstance().userSwitch(activity, gameCallback);
        // userSwitch opens the dialog on the saved account's page. The morelogin tap then goes to
        // the home page, where accountLogin starts.
        idle();
        tap("login_switch_morelogin");
        accountLogin("player02", "secret456");
        // The switched login is the second bundle, at index 1.
        String secondToken = awaitLogin(2);
        assertEquals("player02", logins.get(1).getString("uname"));

        // next start: auto login with the stored token, then the welcome dialog
        startGame();
        // A new game start keeps the stored token, so this userLogin logs in automatically instead
        // of opening LoginDialog.
        SdkFacade.getInstance().userLogin(activity, gameCallback);
        // Two seconds of looper time let the auto-login dialog's posted steps run before the third
        // bundle is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        awaitLogin(3);
        // The third login reuses the second token, so auto login picked the last account that
        // logged in, player02, not player01.
        assertEquals(secondToken, logins.get(2).getString("token"));
        assertEquals("player02", logins.get(2).getString("uname"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AutoLoginSuccessDialog);
        assertEquals("player02", ((TextView) byId("login_auto_success_name")).getText().toString());

        // the saved-accounts list offers each account that logged in
        SdkFacade.getInstance().userSwitch(activity, gameCallback);
        // The switch dialog opens again; the select tap shows the saved accounts as a popup list.
        idle();
        tap("login_switch_select_account");
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // There are two entries because two accounts logged in through the dialog. Their order is
        // not assumed: the names are collected and checked with contains.
        assertEquals(2, list.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(((com.torvato.sdk.framework.account.UserInfo) list.getAdapter().getItem(i)).getVname());
        }
        assertTrue(names.toString(), names.contains("player01") && names.contains("player02"));
        // The two accounts were given different tokens.
        assertFalse(firstToken.equals(secondToken));
    }

    @Test
    public void autoLoginFromALaterActivityShowsOnThatActivity() throws Exception {
        register("player01", "secret123");
        openLoginDialog();
        accountLogin("player01", "secret123");
        awaitLogin(1);

        // The automatic login is started from a second activity built after the first login.
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        SdkFacade.getInstance().userLogin(later, gameCallback);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AutoLoginDialog);
        // The dialog's context wraps the activity passed to userLogin, so the dialog shows on that
        // later activity and not on the first one.
        assertSame(later, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        awaitLogin(2);
    }

    @Test
    public void heartbeatRunsOnTheAuthConfIntervalAnd104ShowsItsTips() throws Exception {
        // The auth conf is set before the login so the heartbeat started by the login uses step 1.
        server.setAuthConf(new JSONObject().put("step", 1));
        register("player01", "secret123");
        openLoginDialog();
        accountLogin("player01", "secret123");
        awaitLogin(1);

        // auth_conf step 1: one heartbeat a minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        // After 57 seconds no heartbeat is due yet. The short real sleep gives any request already
        // sent time to reach the server before the zero count is checked.
        Thread.sleep(300);
        assertEquals(0, server.hits("/heartbeat"));
        // Five more seconds bring the total to 62, past the one-minute mark, so exactly one
        // heartbeat hit is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> server.hits("/heartbeat") == 1);

        server.kickOut("您的帐号已在其他设备登录");
        // The next heartbeat, one more minute later, gets the kick-out answer, and its message
        // must appear in the dialog that is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShellStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的帐号已在其他设备登录") != null);
    }
}
