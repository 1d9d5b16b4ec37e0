/*
 * Runnable that shows its message as a short toast on the owner's activity; BaseView.showToast
 * posts it with runOnUiThread.
 */
package com.torvato.sdk.confuse.view;

import android.widget.Toast;

class ToastTask implements Runnable {

    final BaseView owner;
    final String message;

    ToastTask(BaseView owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.activity, message, Toast.LENGTH_SHORT).show();
    }
}
