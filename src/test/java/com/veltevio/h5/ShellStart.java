package com.veltevio.h5;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvato.sdk.confuse.api.ApiClient;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.permission.PermissionActivity;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.msdk.controller.PlatformCore;
import com.torvato.stub.SdkServerStub;
import com.veltevio.flplatform.R;
import com.veltevio.flplatform.core.Config;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as Android would, under Robolectric, against the SDK server stand-in (stubs/).
 * LoadActivity -> MainActivity -> init (the permission screen is allowed) -> the game's messages, handed to the
 * bridge (BaseActivity's JS interface) as the H5 game would. Prints what reaches the game through callJS, the SDK's
 * callbacks, each toast, dialog and started Activity, and writes target/shell-start.png.
 *
 *   mvn -q test -Dtest=ShellStart -Dsurefire.failIfNoSpecifiedTests=false -Dmessages='[{"what":200}]'
 *
 * A message is {"what":Config.MSG_*,"data":...} (data: JSON object or text). Besides the game's messages:
 * {"key":"back"} presses the back key, {"click":"确定"} taps that text in the top dialog, {"input":"6"} types into
 * its field, {"tap":"id"} taps the view of that resource id in the top dialog, {"type":"id","text":"..."} types into it,
 * {"sms":"id"} types the stand-in's last SMS code into it, {"vivoLoginCancel":true} makes the vivo login stand-in cancel.
 * -Doffline=true: the server is unreachable. -DownSdk=true: the init answer turns the SDK's own login and pay on.
 * (SHELL_MESSAGES / SHELL_OFFLINE / SHELL_OWNSDK in the environment serve the same.) -Ddemo=true (SHELL_DEMO) starts the SDK's demo
 * screen session/app/IFoxDemoActivity instead; its steps are described in session/app/DemoStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellStart {

    static final String DEFAULT_MESSAGES = "[{\"what\":200},{\"what\":230,\"data\":{\"type\":\"EnterMain\",\"roleId\":\"r1\","
            + "\"playerName\":\"勇者\",\"level\":\"1\",\"serverId\":\"s1\",\"serverName\":\"一区\",\"roleCreateDt\":\"1700000000\"}},"
            + "{\"what\":210,\"data\":{\"itemPrice\":\"6\",\"orderId\":\"g1001\",\"itemName\":\"60元宝\",\"playerId\":\"r1\","
            + "\"name\":\"勇者\",\"level\":\"1\",\"serverId\":\"s1\",\"serverName\":\"一区\"}}]";

    static SdkServerStub server;

    // ---------- the driver (the tests use it too) ----------

    /** Starts the server stand-in and points the code's URL fields at it; offline: nothing answers there. */
    public static SdkServerStub startServer(boolean offline) {
        // Nulling these makes each start run init again instead of reusing an earlier run's SDK
        // and platform.
        ReflectionHelpers.setStaticField(IFoxMsdk.class, "instance", null);
        ReflectionHelpers.setStaticField(IFoxMsdk.class, "platform", null);
        VivoUnionSDK.setLoginCancel(false);
        VivoUnionSDK.setPayResult(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the update's download lives there
        SdkServerStub s = SdkServerStub.start();
        s.pointCodeAtMe();
        if (offline) {
            s.stop();
        }
        return s;
    }

    /** LoadActivity -> MainActivity -> the permission screen, where the player allows; then init runs. */
    static MainActivity launch() {
        return launch(true);
    }

    /** The last launched MainActivity's controller (its lifecycle, as Android drives it). */
    static ActivityController<MainActivity> mainController;

    static MainActivity launch(boolean allow) {
        Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // LoadActivity's started Intent is taken as-is, so MainActivity gets the same extras it
        // would on a device.
        Intent main = shadowOf(load).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = mainController.get();
        Intent permission = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (permission != null && permission.getComponent().getClassName().equals(PermissionActivity.class.getName())) {
            PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, permission).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            // The array starts all zeros, which is PERMISSION_GRANTED. Allowing leaves it so, and
            // also grants in the shadow application so later checks pass.
            int[] results = new int[request.requestedPermissions.length];
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            // Drops the system's permission request, so report() does not print it as a started
            // Activity.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's permission request
        }
        return activity;
    }

    /** Lets posted work, the server's answers (worker threads) and the SDK's delays run: about `millis` of app time. */
    public static void settle(long millis) {
        // Works in 100 ms steps, so millis is rounded up. For example, 150 runs 200 ms and 0 runs
        // nothing. The 15 ms of real sleep per step gives the server's worker threads time to post
        // their answers.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(15);
        }
    }

    private static long lastPost;

    /**
     * Hands one message to the bridge as the game page does: window.NativeBridge.postMessage(what, data).
     * A player's taps are more than half a second apart (MsdkManager drops faster calls).
     */
    static void post(MainActivity activity, int what, Object data) {
        // Spacing is wall-clock time, because MsdkManager drops calls less than half a second
        // apart. The first post finds lastPost at 0 and does not wait.
        sleep(lastPost + 600 - System.currentTimeMillis());
        lastPost = System.currentTimeMillis();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        Object bridge = shadowOf(webView).getJavascriptInterface("NativeBridge");
        // A null data is passed on as null, not as the text "null".
        ReflectionHelpers.callInstanceMethod(bridge, "postMessage",
                ReflectionHelpers.ClassParameter.from(int.class, what),
                ReflectionHelpers.ClassParameter.from(String.class, data == null ? null : data.toString()));
    }

    /** What reached the game page through callJS. */
    static List<String> callJs() {
        List<String> out = new ArrayList<>();
        // Returns every callJS since the test started, not only new ones. report() keeps its own
        // count. The 8 in substring is the length of "callJS: ".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Config.LOG_TAG_PREFIX)) {
            if (item.msg.startsWith("callJS: ")) {
                out.add(item.msg.substring(8));
            }
        }
        return out;
    }

    /**
     * Visible, non-empty TextViews are listed depth-first, each as " [text]". EditTexts are
     * included, because they are TextViews.
     */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            sb.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog. Closed dialogs stay in the list, so each one is
        // checked. Returns null when none is showing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    public static void sleep(long ms) {
        try {
            // post() and tap() pass the time left to wait, which is zero or negative once enough
            // time has passed.
            if (ms <= 0) {
                return;
            }
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------- the start ----------

    private int callJsSeen, toastsSeen, dialogsSeen, callbacksSeen;
    private List<String> callbacks = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // The system property wins over the environment variable.
        String messages = System.getProperty("messages", System.getenv("SHELL_MESSAGES"));
        // The demo runs before any server is started here. It handles the messages itself.
        if (Boolean.parseBoolean(System.getProperty("demo", System.getenv("SHELL_DEMO")))) {
            com.torvato.sdk.session.app.DemoStart.run(messages);
            return;
        }
        if (messages == null || messages.isEmpty()) {
            messages = DEFAULT_MESSAGES;
        }
        boolean offline = Boolean.parseBoolean(System.getProperty("offline", System.getenv("SHELL_OFFLINE")));
        server = startServer(offline);
        server.setOwnSdk(Boolean.parseBoolean(System.getProperty("ownSdk", System.getenv("SHELL_OWNSDK"))));
        System.out.println("== start: LoadActivity" + (offline ? " (server unreachable)" : ""));
        MainActivity activity = launch();
        settle(4000);
        PlatformCore platform = IFoxMsdk.getPlatform();
        // Callbacks are watched only when init set a platform callback. Otherwise the list stays
        // empty.
        if (platform.getPlatformCallBack() != null) {
            callbacks = watchCallbacks();
            System.out.println("init: the vivo platform is initialised (" + platform.getClass().getSimpleName() + ")");
        }
        report(activity);
        JSONArray list = new JSONArray(messages);
        // Stops at a restart, because the app's process ends there. Later messages would reach a
        // dead MainActivity.
        for (int i = 0; i < list.length() && !restarted; i++) {
            JSONObject m = list.getJSONObject(i);
            System.out.println("== game: " + m);
            sleep(m.has("tap") || m.has("click") ? 1010 : 0); // the login pages ignore taps less than a second apart
            if (m.has("what")) {
                post(activity, m.getInt("what"), m.opt("data"));
            } else if ("back".equals(m.optString("key"))) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (m.has("click")) {
                find(topDialog().getWindow().getDecorView(), m.getString("click")).performClick();
            } else if (m.has("input")) {
                ((EditText) find(topDialog().getWindow().getDecorView(), null)).setText(m.getString("input"));
            } else if (m.has("tap")) {
                byId(m.getString("tap")).performClick();
            } else if (m.has("type") || m.has("sms")) {
                ((EditText) byId(m.optString("type", m.optString("sms")))).setText(m.has("sms") ? server.lastSmsCode() : m.getString("text"));
            } else if (m.has("vivoLoginCancel")) {
                VivoUnionSDK.setLoginCancel(m.getBoolean("vivoLoginCancel"));
            }
            // Every message, including back, taps and typing, gets 3000 ms of app time before the
            // report.
            settle(3000);
            report(activity);
        }
        writePng(activity, new File("target/shell-start.png"));
        server.stop();
    }

    private boolean restarted;

    public void report(Activity activity) {
        for (; callbacksSeen < callbacks.size(); callbacksSeen++) {
            System.out.println("sdk -> game: " + callbacks.get(callbacksSeen));
        }
        List<String> js = callJs();
        for (; callJsSeen < js.size(); callJsSeen++) {
            System.out.println("callJS -> game: " + js.get(callJsSeen));
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog d = dialogs.get(dialogsSeen);
            // Closed dialogs are still printed once, marked "(closed)".
            System.out.println("dialog: " + d.getClass().getName() + text(d.getWindow().getDecorView())
                    + (d.isShowing() ? "" : " (closed)"));
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Drains every started Intent. An Intent without a component is printed whole.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            String name = started.getComponent() == null ? started.toString() : started.getComponent().getClassName();
            System.out.println("started: " + name);
            // Starting LoadActivity means a restart, and it stops the message loop in start().
            if (name.equals(LoadActivity.class.getName())) {
                restarted = true;
                System.out.println("restart: the app starts again from LoadActivity (its process ends here)");
            }
        }
        if (activity.isFinishing()) {
            System.out.println("finished: " + activity.getClass().getSimpleName());
        }
    }

    /** The view of resource id `name` in the topmost showing dialog that has it (null: none has it). */
    public static View byId(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the topmost dialog down, skipping closed ones. The first showing dialog
        // that has the id wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? dialogs.get(i).getWindow().getDecorView().findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * The key is the page view, not the tapped view, so taps on different buttons of one page are
     * spaced apart.
     */
    private static final Map<View, Long> lastTaps = new HashMap<>();

    /** A player's tap on the view of resource id `name` in a dialog; a login page ignores taps less than a second after its last one. */
    public static void tap(String name) {
        View page = byId(name);
        int content = RuntimeEnvironment.getApplication().getResources().getIdentifier("content", "id",
                RuntimeEnvironment.getApplication().getPackageName());
        // Climbs to the ancestor directly under the view with id content. The login pages apply
        // their one-second rule per page.
        while (page.getParent() instanceof View && ((View) page.getParent()).getId() != content) {
            page = (View) page.getParent();
        }
        Long last = lastTaps.get(page);
        // Waits until 1010 ms have passed since the last tap on this page. There is no wait on a
        // page's first tap.
        sleep((last == null ? 0 : last) + 1010 - System.currentTimeMillis());
        lastTaps.put(page, System.currentTimeMillis());
        // The tap must land on a view the player could see. A hidden one would make the click a
        // silent no-op.
        assertTrue(name + " shown", byId(name).isShown());
        byId(name).performClick();
        // Runs the work the click posted, so the next page or request is already under way on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run until `done` holds (at most 10 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        // The limit is 10 s of wall-clock time, while each round moves app time by 100 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(100);
        }
    }

    /** In the own SDK's login dialog: the player registers with the suggested name; returns the name. */
    public static String registerWithSuggestedName() throws Exception {
        tap("login_home_quickregist");
        // The suggested name arrives asynchronously, so this waits until the field is filled.
        await(() -> ((TextView) byId("login_regist_normalaccount_input")).getText().length() > 0);
        String uname = ((TextView) byId("login_regist_normalaccount_input")).getText().toString();
        ((EditText) byId("login_regist_normalpassword_input")).setText("secret123");
        tap("login_regist_normal_entergame");
        return uname;
    }

    /** Sends one request through the SDK's client and waits for its answer (the body, or the failure's message). */
    public static String answer(Consumer<HttpCallBack> request) throws Exception {
        // A one-element array lets the anonymous callback hand its result out. A failure whose
        // message is null looks like no answer and ends in a timeout.
        final String[] result = new String[1];
        request.accept(new HttpCallBack() {
            public void onSuccess(String body) {
                result[0] = body;
            }

            public void onFail(int code, String msg) {
                result[0] = msg;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    /** An account made on the server, as the SDK's register page makes it. */
    public static void register(String uname, String pwd) throws Exception {
        String result = answer(cb -> new ApiClient(RuntimeEnvironment.getApplication()).regAccount(uname, pwd, cb, false));
        // Success is judged by the body's text containing "code":200. A failure's message never
        // passes.
        assertTrue(result, result.contains("\"code\":200"));
    }

    /** The init answer's channel data, stored as the SDK stores it at the game's init (SdkFacade inits with it). */
    public static void storeInitAnswer(SdkServerStub server) throws Exception {
        try (InputStream in = new URL(server.url("/init")).openStream()) {
            // The \A delimiter makes the whole stream one token. An empty body throws
            // NoSuchElementException.
            String init = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Only data.channel is stored, the part SdkFacade inits with.
            GameSettings.setInitGameData(RuntimeEnvironment.getApplication(),
                    new JSONObject(init).getJSONObject("data").getJSONObject("channel").toString());
        }
    }

    /** The first WebView in the tree. */
    public static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The view showing `text` in the tree; with null, its first text field. */
    public static View find(View view, String text) {
        // With null, this matches the first EditText in a depth-first search. Otherwise it matches
        // a TextView whose whole text equals the given one.
        if (text == null ? view instanceof EditText
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** From here on, each callback the vivo platform gives the game is noted in the list, then handed on. */
    static List<String> watchCallbacks() {
        final List<String> seen = new ArrayList<>();
        PlatformCore platform = IFoxMsdk.getPlatform();
        final IFoxMsdkCallback target = platform.getPlatformCallBack();
        platform.setPlatformCallBack((IFoxMsdkCallback) Proxy.newProxyInstance(IFoxMsdkCallback.class.getClassLoader(),
                new Class<?>[]{IFoxMsdkCallback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Only the first argument is recorded, so a call with no arguments shows
                        // as "name()". A Bundle is shown as its key=value pairs.
                        seen.add(method.getName() + "(" + (args == null ? "" : args[0] instanceof Bundle
                                ? bundleText((Bundle) args[0]) : String.valueOf(args[0])) + ")");
                        // Every call is still forwarded, so the game sees the same callbacks with
                        // or without watching.
                        return method.invoke(target, args);
                    }
                }));
        return seen;
    }

    private static String bundleText(Bundle b) {
        StringBuilder sb = new StringBuilder();
        for (String k : b.keySet()) {
            // Entries appear in keySet order, separated by ", ". An empty Bundle gives "".
            sb.append(sb.length() == 0 ? "" : ", ").append(k).append('=').append(b.get(k));
        }
        return sb.toString();
    }

    /** The Activity's screen with the dialogs that are showing drawn over it. */
    private static void writePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // At least 1 pixel each way, because createBitmap rejects a zero width or height before
        // layout.
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                View v = d.getWindow().getDecorView();
                // Dialogs are not in the Activity's view tree. Each is measured within the
                // screen's size and laid out at the origin, then centered by the translate.
                v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                // save/restore keeps one dialog's translation from shifting the next.
                canvas.save();
                canvas.translate((w - v.getMeasuredWidth()) / 2f, (h - v.getMeasuredHeight()) / 2f);
                v.draw(canvas);
                canvas.restore();
            }
        }
        // Creates target/ if it is absent, so the FileOutputStream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
