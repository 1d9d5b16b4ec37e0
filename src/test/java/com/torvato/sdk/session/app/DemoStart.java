package com.torvato.sdk.session.app;

import static com.veltevio.h5.ShellStart.settle;
import static com.veltevio.h5.ShellStart.topDialog;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.msdk.controller.HeartbeatManager;
import com.torvato.stub.SdkServerStub;
import com.veltevio.h5.ShellStart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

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

    /**
     * Used when no steps are given. It logs in by quick registration, pays and reports the order
     * paid, sets the role, clears data, switches to a second new account and exits through the
     * exit dialog.
     */
    static final String DEFAULT_STEPS = "[{\"tap\":\"demo_login\"},{\"tap\":\"login_home_quickregist\"},"
            + "{\"type\":\"login_regist_normalpassword_input\",\"text\":\"secret123\"},{\"tap\":\"login_regist_normal_entergame\"},"
            + "{\"tap\":\"demo_pay\"},{\"paid\":true},{\"tap\":\"demo_role\"},{\"tap\":\"demo_clear\"},"
            + "{\"tap\":\"demo_switch\"},{\"tap\":\"login_switch_morelogin\"},{\"tap\":\"login_home_quickregist\"},"
            + "{\"type\":\"login_regist_normalpassword_input\",\"text\":\"secret456\"},{\"tap\":\"login_regist_normal_entergame\"},"
            + "{\"tap\":\"demo_exit\"},{\"tap\":\"exitdialog_exitbtn\"}]";

    public static void run(String steps) throws Exception {
        SdkServerStub server = ShellStart.startServer(false);
        server.setOwnSdk(true);
        // Exit data with display_type 1 goes into the init answer, so demo_exit opens the exit
        // dialog that the default steps close with exitdialog_exitbtn.
        server.setExitData(new JSONObject().put("display_type", 1).put("image_url", server.url("/img.png"))
                .put("target_url", server.url("/page/game")));
        // Stored before the screen is built, since the screen inits on create and fails without
        // this answer.
        ShellStart.storeInitAnswer(server);
        System.out.println("== start: IFoxDemoActivity");
        IFoxDemoActivity activity = Robolectric.buildActivity(IFoxDemoActivity.class).setup().get();
        ShellStart reporter = new ShellStart();
        // Lets the init finish before the first report.
        settle(1000);
        reporter.report(activity);
        JSONArray list = new JSONArray(steps == null || steps.isEmpty() ? DEFAULT_STEPS : steps);
        // Steps after the screen starts finishing, such as after the exit button, are skipped.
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
                // The pay page is the web view in the top dialog, and it reports through its
                // bhWebUtils JavaScript interface.
                WebView page = ShellStart.webView(topDialog().getWindow().getDecorView());
                ((PayWebDialog.PayJsInterface) shadowOf(page).getJavascriptInterface("bhWebUtils")).enPayResult(1);
            }
            settle(3000);
            reporter.report(activity);
        }
        HeartbeatManager.release();
        server.stop();
    }

    /** The view with this id name: in the dialogs, else on the demo screen. */
    private static View view(IFoxDemoActivity activity, String id) {
        // Dialog views win over the demo screen when both have the id name.
        View v = ShellStart.byId(id);
        return v != null ? v : activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
