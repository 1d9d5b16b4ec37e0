/*
 * Base activity for the SDK's screens, with no title bar.
 */
package com.torvato.sdk.s.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * SDK内Activity的基类：无标题栏
 */
public class TorvatoBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and any subclass setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
