package com.torvato.sdk.session.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.msdk.controller.HeartbeatManager;
import com.torvato.stub.SdkServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The SDK demo screen's start (ShellStart with -Ddemo=true, or SHELL_DEMO=true): the server stand-in with the own
 * SDK on, its init answer stored as the game's init stores it, then session/app/IFoxDemoActivity; each step taps a
 * view by its id name (the demo screen's buttons demo_login, demo_switch, demo_pay, demo_role, demo_clear, demo_exit,
 * or a view in the top dialog), types into one, or lets the web pay page report the order paid. Prints each toast,
 * dialog and the screen's end.
 *
 *   mvn -q test -Dtest=ShellStart -Dsurefire.failIfNoSpecifiedTests=false -Ddemo=true [-Dmessages='[{"tap":"demo_role"}]']
 *
 * A step is {"tap":"id"}, {"type":"id","text":"..."} or {"paid":true} (the pay page reports the last order paid).
 */
public class DemoStart {

    static final String DEFAULT_STEPS = "[{\"tap\":\"demo_login\"},{\"tap\":\"login_home_quickregist\"},"
            + "{\"type\":\"login_regist_normalpassword_input\",\"text\":\"secret123\"},{\"tap\":\"login_regist_normal_entergame\"},"
            + "{\"tap\":\"demo_pay\"},{\"paid\":true},{\"tap\":\"demo_role\"},{\"tap\":\"demo_clear\"},"
            + "{\"tap\":\"demo_switch\"},{\"tap\":\"login_switch_morelogin\"},{\"tap\":\"login_home_quickregist\"},"
            + "{\"type\":\"login_regist_normalpassword_input\",\"text\":\"secret456\"},{\"tap\":\"login_regist_normal_entergame\"},"
            + "{\"tap\":\"demo_exit\"},{\"tap\":\"exitdialog_exitbtn\"}]";

    private static int toastsSeen, dialogsSeen;

    public static void run(String steps) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdkServerStub server = SdkServerStub.start();
        server.pointCodeAtMe();
        server.setOwnSdk(true);
        server.setExitData(new JSONObject().put("display_type", 1).put("image_url", server.url("/img.png"))
                .put("target_url", server.url("/page/game")));
        IFoxDemoActivityTest.storeInitAnswer(server);
        System.out.println("== start: IFoxDemoActivity");
        IFoxDemoActivity activity = Robolectric.buildActivity(IFoxDemoActivity.class).setup().get();
        settle(1000);
        report();
        JSONArray list = new JSONArray(steps == null || steps.isEmpty() ? DEFAULT_STEPS : steps);
        for (int i = 0; i < list.length() && !activity.isFinishing(); i++) {
            JSONObject step = list.getJSONObject(i);
            System.out.println("== player: " + step);
            Thread.sleep(1010); // the login pages ignore taps less than a second apart
            if (step.has("tap")) {
                view(activity, step.getString("tap")).performClick();
            } else if (step.has("type")) {
                ((EditText) view(activity, step.getString("type"))).setText(step.getString("text"));
            } else if (step.has("paid")) {
                server.markPaid(server.lastOrderNo());
                WebView page = webView(topDialog().getWindow().getDecorView());
                ((PayWebDialog.PayJsInterface) shadowOf(page).getJavascriptInterface("bhWebUtils")).enPayResult(1);
            }
            settle(3000);
            report();
        }
        if (activity.isFinishing()) {
            System.out.println("finished: IFoxDemoActivity");
        }
        HeartbeatManager.release();
        server.stop();
    }

    /** The view with this id name: in the top dialog, else on the demo screen. */
    private static View view(IFoxDemoActivity activity, String id) {
        int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        Dialog top = topDialog();
        View v = top == null ? null : top.getWindow().getDecorView().findViewById(resId);
        return v != null ? v : activity.findViewById(resId);
    }

    private static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i);
        }
        return null;
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Lets posted work and the server's answers (worker threads) run. */
    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(15);
        }
    }

    private static void report() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog d = dialogs.get(dialogsSeen);
            System.out.println("dialog: " + d.getClass().getName() + text(d.getWindow().getDecorView())
                    + (d.isShowing() ? "" : " (closed)"));
        }
    }

    private static String text(View view) {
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
}
