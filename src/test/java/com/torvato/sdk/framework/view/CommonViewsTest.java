/*
 * Checks two widgets under Robolectric: a LoadingDialog shows a message that was set before
 * show(), and a MarqueeTextView whose long text was set before it was attached starts scrolling
 * only after attachment, at a fixed step rate.
 */
package com.torvato.sdk.framework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.torvato.sdk.framework.view.common.MarqueeTextView;
import com.torvato.sdk.framework.view.loading.LoadingDialog;
import com.veltevio.h5.ShellStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonViewsTest {
    /**
     * A new Activity driven through setup() is built for each test instance, so the two tests
     * share no views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aLoadingMessageSetBeforeShowIsShown() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessage("正在支付");
        dialog.show();
        assertTrue(ShellStart.text(dialog.getWindow().getDecorView()).contains("正在支付"));
    }

    @Test
    public void marqueeTextSetBeforeAttachScrollsOnceASecondAfterAttach() {
        MarqueeTextView marquee = new MarqueeTextView(activity, null);
        StringBuilder text = new StringBuilder();
        // 100 repeats of a 10-character notice give 1000 characters, far wider than the view, so
        // the text has room to scroll for the whole test.
        for (int i = 0; i < 100; i++) {
            text.append("公告公告公告公告公告");
        }
        marquee.setText(text.toString());
        activity.setContentView(marquee);
        // This idle runs the attach work; the timed idle below then advances the clock.
        shadowOf(Looper.getMainLooper()).idle();
        // one step of the speed every 30 ms, starting a second after the view is attached
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Of the 2000 ms only the last 1000 scroll, giving about 1000 / 30 ≈ 33 steps, so -34
        // within ±2 fits a leftward move of about one unit per step.
        assertEquals(-34f, marquee.getCurrentPosition(), 2f);
    }
}
