/*
 * Drives the SDK's web dialogs, web pay, customer service and notices through MainActivity against
 * the server stub. Each test configures the stub, launches through ShellStart and posts the game's
 * login (200) or purchase (210) message. It then plays the page's part by calling the JS interface
 * the dialog registered as bhWebUtils. Results are read from callJS log lines, from sdkCalls
 * (filled by a proxy that record installs around the platform callback) and from the stub's order
 * and report state. start must come before record, because record wraps the callback that init
 * sets; tearDown expects every test to have assigned server.
 */
package com.veltevio.h5;

import static com.veltevio.h5.ShellStart.await;
import static com.veltevio.h5.ShellStart.byId;
import static com.veltevio.h5.ShellStart.callJs;
import static com.veltevio.h5.ShellStart.post;
import static com.veltevio.h5.ShellStart.registerWithSuggestedName;
import static com.veltevio.h5.ShellStart.settle;
import static com.veltevio.h5.ShellStart.topDialog;
import static com.veltevio.h5.ShellStart.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.torvato.sdk.customer.activity.SdkCustomerServiceActivity;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.framework.view.loading.LoadingDialog;
import com.torvato.sdk.framework.web.SdkWebActivity;
import com.torvato.sdk.framework.web.AuthJsInterface;
import com.torvato.sdk.framework.web.SdkWebDialog;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.platform.IFoxPlatform;
import com.torvato.sdk.msdk.controller.HeartbeatManager;
import com.torvato.sdk.msdk.http.ApiUrls;
import com.torvato.stub.SdkServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The SDK's web pages and web pay, as the game starts them through MainActivity against the server stand-in.
 * A page's answers are given through the JS interface its dialog adds (bhWebUtils), as the page would call it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The same order as the purchase message in the shell's default messages; purchase() posts it
     * and expects the stub's pay page for the order it creates.
     */
    static final String PURCHASE = "{\"itemPrice\":\"6\",\"orderId\":\"g1001\",\"itemName\":\"60元宝\",\"playerId\":\"r1\","
            + "\"name\":\"勇者\",\"level\":\"1\",\"serverId\":\"s1\",\"serverName\":\"一区\"}";

    private SdkServerStub server;
    /**
     * One entry per platform callback, such as onPayFail(pay_cancel); a Bundle argument is written
     * as empty parentheses.
     */
    private final List<String> sdkCalls = new ArrayList<>();
    private MainActivity activity;

    @After
    public void tearDown() {
        HeartbeatManager.release();
        server.stop();
    }

    /** Own SDK on: the player registers with the suggested name in the SDK's login dialog. */
    private String startAndRegister() throws Exception {
        // Must precede start so the init answer turns the own login dialog on.
        server.setOwnSdk(true);
        start();
        post(activity, 200, null);
        // tap needs the button present, so wait for the login dialog to show it.
        await(() -> byId("login_home_quickregist") != null);
        String uname = registerWithSuggestedName();
        await(() -> callJs().toString().contains("loginCB"));
        return uname;
    }

    /** Waits for a web dialog of this type to load its page; returns the page's URL. */
    private static String awaitPage(Class<? extends Dialog> type) throws Exception {
        // Passes once the top showing dialog is of this type and its WebView has loaded a URL;
        // await fails with "timed out" after 10 s.
        await(() -> type.isInstance(topDialog()) && shadowOf(find(topDialog())).getLastLoadedUrl() != null);
        return shadowOf(find(topDialog())).getLastLoadedUrl();
    }

    /** LoadActivity -> MainActivity -> init, until the platform is initialised. */
    private void start() throws Exception {
        activity = ShellStart.launch();
        // A non-null callback marks the end of init, which record needs.
        await(() -> IFoxMsdk.getPlatform().getPlatformCallBack() != null);
        settle(500);
        record();
    }

    /** The game's login message, until loginCB reaches the game (vivo login stand-in or own SDK dialog). */
    private void login() throws Exception {
        post(activity, 200, null);
        await(() -> callJs().toString().contains("loginCB"));
    }

    /** Notes each callback the SDK gives the game (MainActivity's), then hands it on. */
    private void record() {
        // Wraps the current callback, then forwards every call to it, so the game still receives
        // everything.
        final IFoxMsdkCallback target = IFoxMsdk.getPlatform().getPlatformCallBack();
        IFoxMsdk.getPlatform().setPlatformCallBack((IFoxMsdkCallback) Proxy.newProxyInstance(
                IFoxMsdkCallback.class.getClassLoader(), new Class<?>[]{IFoxMsdkCallback.class}, (proxy, method, args) -> {
                    // Unlike ShellStart.watchCallbacks, a Bundle argument is not expanded here.
                    sdkCalls.add(method.getName() + "(" + (args == null || args[0] instanceof Bundle ? "" : args[0]) + ")");
                    return method.invoke(target, args);
                }));
    }

    /** The pay page's answer: it reads the order's state on the server and reports it to the SDK. */
    private void pageReportsResult(PayWebDialog dialog) throws Exception {
        // Looks up the latest order on the stub; pay_status 1 is reported as enPayResult(1),
        // anything else as enPayResult(0).
        String no = server.lastOrderNo();
        try (InputStream in = new URL(server.url("/queryOrder?my_order_no=" + no)).openStream()) {
            JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            ((PayWebDialog.PayJsInterface) shadowOf(find(dialog)).getJavascriptInterface("bhWebUtils"))
                    .enPayResult(answer.getJSONObject("data").getInt("pay_status") == 1 ? 1 : 0);
        }
        // Gives the dialog time to pass the result on to callJS.
        settle(500);
    }

    /** Taps the button with this text in the top dialog. */
    private static void click(String text) {
        View button = ShellStart.find(topDialog().getWindow().getDecorView(), text);
        // Fails with the missing text instead of a NullPointerException.
        assertTrue(text, button != null);
        button.performClick();
        settle(300);
    }

    private static WebView find(Dialog dialog) {
        return webView(dialog.getWindow().getDecorView());
    }

    private PayWebDialog purchase() throws Exception {
        return purchase(true);
    }

    /**
     * With post false, something other than this test opens the pay page, and the method only
     * waits for it. The URL must be the stub's /pay?no= for the last order.
     */
    private PayWebDialog purchase(boolean post) throws Exception {
        if (post) post(activity, 210, new JSONObject(PURCHASE));
        String url = awaitPage(PayWebDialog.class);
        assertEquals(server.url("/pay?no=" + server.lastOrderNo()), url);
        return (PayWebDialog) topDialog();
    }

    @Test
    public void ownSdkPayOpensTheOrderPageAndThePagesResultReachesTheGame() throws Exception {
        server = ShellStart.startServer(false);
        startAndRegister();

        // The fresh order is unpaid, so the page reports 0, and the game is expected to get buyCB
        // with payResult 1.
        pageReportsResult(purchase());
        assertTrue(callJs().toString(), callJs().get(callJs().size() - 1).startsWith("{\"method\":\"buyCB\",\"payResult\":1"));

        PayWebDialog second = purchase();
        // Marked paid, the order is reported as 1, and the expected buyCB carries payResult 0; the
        // dialog closes after that report.
        server.markPaid(server.lastOrderNo());
        pageReportsResult(second);
        assertEquals("{\"method\":\"buyCB\",\"payResult\":0}", callJs().get(callJs().size() - 1));
        assertTrue(!second.isShowing());
    }

    @Test
    public void closingThePayPageAsksFirstAndEndsInPayCancel() throws Exception {
        server = ShellStart.startServer(false);
        startAndRegister();
        PayWebDialog pay = purchase();

        // Back asks for confirmation. The first answer keeps the page open; the second back,
        // answered with the other button, closes it and ends in pay_cancel with no buyCB.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(200);
        click("继续支付");
        assertTrue(pay.isShowing());

        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(200);
        click("确定");
        assertFalse(pay.isShowing());
        assertTrue(sdkCalls.toString(), sdkCalls.contains("onPayFail(pay_cancel)"));
        assertFalse(callJs().toString(), callJs().toString().contains("buyCB"));
    }

    @Test
    public void aPlayerWithoutRealNameIsShownTheRealNamePageAndAMinorOverTheLimitIsRefused() throws Exception {
        server = ShellStart.startServer(false);
        // Real name required, a minor's limit of 5 against the order's price of 6, and
        // isNoAuthClose on, so the later refusal follows.
        server.setRealNameRules(new JSONObject().put("isPlayAuth", true).put("noAdultPlayMax", 5).put("isNoAuthClose", true));
        String uname = startAndRegister();

        post(activity, 210, new JSONObject(PURCHASE));
        assertTrue(awaitPage(SdkWebDialog.class).startsWith(server.url("/page/nameAuth?")));
        // The real-name page opens before any order exists on the stub.
        assertEquals(null, server.lastOrderNo());
        Dialog page = topDialog();

        // the player gives a name showing 15 years on the page, which then closes itself
        server.setRealName(uname, 15, false);
        ((SdkWebJsInterface) shadowOf(find(page)).getJavascriptInterface("bhWebUtils")).enClose();
        // Closing the page resumes the purchase, which for a 15-year-old is refused with buyCB.
        await(() -> callJs().toString().contains("buyCB"));
        assertFalse(page.isShowing());
        // A refusal is expected as payResult 1 with the limit message.
        assertEquals("{\"method\":\"buyCB\",\"payResult\":1,\"payResultMsg\":\"根据国家规定，未成年人充值已达上限\"}",
                callJs().get(callJs().size() - 1));
    }

    @Test
    public void aChannelOrderOfTypeNewOpensTheSameWebPayAfterTheRealNamePage() throws Exception {
        server = ShellStart.startServer(false);
        server.setChannelWebPay(true);
        server.setRealNameRules(new JSONObject().put("isPlayAuth", true));
        start();
        login();
        post(activity, 210, new JSONObject(PURCHASE));
        String url = awaitPage(SdkWebDialog.class);
        assertTrue(url, url.startsWith(server.url("/page/idAuth?")) && url.endsWith("&isAuth=true"));

        // the real-name page stores the name, then answers through its auth interface
        server.setRealName("vivo_a1b2c3d4e5f6", 20, false);
        // The page answers with the stored user token and isEnterGame; the pay page is then
        // expected without a second post.
        AuthJsInterface auth = (AuthJsInterface) shadowOf(find(topDialog())).getJavascriptInterface("bhWebUtils");
        auth.enAuthResult(new JSONObject().put("access_token", GameSettings.getUserToken(activity))
                .put("isEnterGame", true).toString());
        purchase(false);
    }

    @Test
    public void theInitAndLoginNoticesOpenInAWebDialogThatRefreshesAndCloses() throws Exception {
        server = ShellStart.startServer(false);
        server.setInitNotice(true);
        server.setLoginNotice(true);
        activity = ShellStart.launch();
        String url = awaitPage(SdkWebDialog.class);
        assertTrue(url.startsWith(server.url("/page/initNotice?")));
        Dialog notice = topDialog();
        WebView page = find(notice);

        SdkWebJsInterface js = (SdkWebJsInterface) shadowOf(page).getJavascriptInterface("bhWebUtils");
        // After loading another address, enRefresh must bring the page back to the notice URL.
        page.loadUrl(server.url("/page/other"));
        js.enRefresh();
        settle(500);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // the page is loading again when it closes itself: its loading dialog closes with it
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        // The page is closed mid-load; the assertion below expects no LoadingDialog left showing.
        js.enClose();
        // Waits for both the closed notice and the end of init, since init resumes after the
        // notice.
        await(() -> !notice.isShowing() && IFoxMsdk.getPlatform().getPlatformCallBack() != null);
        settle(1500);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof LoadingDialog && d.isShowing());
        }

        // With login notices on, logging in opens the loginNotice page.
        login();
        assertTrue(awaitPage(SdkWebDialog.class).startsWith(server.url("/page/loginNotice?")));
    }

    @Test
    public void customerServiceOpensItsActivityOnTheSignedUrlAndAnEmptyUrlShowsItsToast() throws Exception {
        server = ShellStart.startServer(false);
        start();
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) ;

        // The started Activities from launch were drained above, so the next started Activity is
        // the customer service screen.
        IFoxMsdk.getInstance().openSdkCustomerService(activity);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(SdkCustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        // The URL must carry a sign parameter.
        assertTrue(url, url.startsWith(server.url("/page/customerService?")) && url.contains("&sign="));
        SdkCustomerServiceActivity screen = Robolectric.buildActivity(SdkCustomerServiceActivity.class, intent).setup().get();
        settle(500);
        WebView page = webView(screen.getWindow().getDecorView());
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        ((SdkWebJsInterface) shadowOf(page).getJavascriptInterface("bhWebUtils")).enClose();
        settle(200);
        // enClose from the page finishes the Activity.
        assertTrue(screen.isFinishing());

        // With an empty address, no Activity is started; the tips string is shown as a toast
        // instead.
        ApiUrls.customerServiceUrl = "";
        IFoxMsdk.getInstance().openSdkCustomerService(activity);
        assertEquals(activity.getString(activity.getResources().getIdentifier("torvato_tips_url_not_exit", "string",
                activity.getPackageName())), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWebActivityStartedWithoutAnAddressClosesItself() {
        server = ShellStart.startServer(false);
        // Started without a url extra, the Activity finishes itself even after setup and destroy.
        SdkWebActivity screen = Robolectric.buildActivity(SdkWebActivity.class, new Intent()).setup().destroy().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void superVipOpensItsPageAndRedPacketReachesTheServer() throws Exception {
        server = ShellStart.startServer(false);
        start();
        login();

        IFoxMsdk.getInstance().openUserSuperVip(activity);
        assertTrue(awaitPage(SdkWebDialog.class).startsWith(server.url("/page/superVip?")));

        IFoxMsdk.getInstance().sendredpacket("{\"money\":\"1\"}");
        // Each redpacket call is expected as one partner report holding exactly the JSON sent.
        await(() -> !server.partnerReports().isEmpty());
        assertEquals("[{\"money\":\"1\"}]", server.partnerReports().toString());
    }

    /** The own-SDK build's platform (IFoxPlatform) opens the real-name page; the vivo platform leaves it to vivo. */
    @Test
    public void userNameAuthOpensTheRealNamePageOnTheOwnPlatform() throws Exception {
        server = ShellStart.startServer(false);
        server.setOwnSdk(true);
        // Set before start so init uses the own platform instead of the vivo one.
        ReflectionHelpers.setStaticField(IFoxMsdk.class, "platform", new IFoxPlatform());
        start();

        IFoxMsdk.getInstance().openUserNameAuth(activity, true);
        assertTrue(awaitPage(SdkWebDialog.class).startsWith(server.url("/page/nameAuth?")));
    }

    /** When init has failed (the server can't be reached) there is no platform yet: the real-name call does nothing. */
    @Test
    public void userNameAuthAfterAFailedInitDoesNothing() throws Exception {
        // Offline: init fails, so no platform exists to open the real-name page.
        server = ShellStart.startServer(true);
        activity = ShellStart.launch();
        settle(4000);

        IFoxMsdk.getInstance().openUserNameAuth(activity, true);
        assertFalse(topDialog() instanceof SdkWebDialog);
    }
}
