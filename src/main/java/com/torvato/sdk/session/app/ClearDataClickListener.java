/*
 * Click handler that deletes the stored user records through UserInfoStore and then shows a short
 * confirmation toast.
 */
package com.torvato.sdk.session.app;

import android.view.View;
import android.widget.Toast;

class ClearDataClickListener implements View.OnClickListener {

    final IFoxDemoActivity activity;

    ClearDataClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity serves both as the store's context and as the argument to clearUsers.
        new com.torvato.sdk.framework.account.UserInfoStore(activity).clearUsers(activity);
        Toast.makeText(activity, "清除数据成功", Toast.LENGTH_SHORT).show();
    }
}
