/*
 * Account-switch button handler. It calls userSwitch directly on the click's thread, unlike login
 * and pay, which post through a Handler first.
 */
package com.torvato.sdk.session.app;

import android.view.View;

class SwitchAccountClickListener implements View.OnClickListener {

    final IFoxDemoActivity activity;

    SwitchAccountClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sdk.userSwitch(activity, new SwitchAccountCallback(this));
    }
}
