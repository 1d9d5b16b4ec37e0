/*
 * Pay-button handler that posts PayRunnable through a Handler bound to the calling thread's
 * looper, so the payment call runs after the click returns.
 */
package com.torvato.sdk.session.app;

import android.os.Handler;
import android.view.View;

class PayClickListener implements View.OnClickListener {

    final IFoxDemoActivity activity;

    PayClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Handler().post(new PayRunnable(this));
    }
}
