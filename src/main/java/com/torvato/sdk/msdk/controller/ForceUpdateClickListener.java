/*
 * Negative-button listener for the install prompt. When an install is required (provideInstall
 * true), it only shows a toast and leaves the dialog open, so the player cannot skip the update;
 * otherwise it dismisses the dialog.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.view.View;

import com.torvato.sdk.confuse.dialog.MessageDialog;

final class ForceUpdateClickListener implements View.OnClickListener {

    final boolean provideInstall;

    final Context context;
    final MessageDialog dialog;

    ForceUpdateClickListener(boolean provideInstall, Context context, MessageDialog dialog) {
        this.provideInstall = provideInstall;
        this.context = context;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.provideInstall) {
            UpdateUtils.showToast(this.context, "为了更好的游戏体验，当前版本需要更新后才能继续游戏.");
        } else {
            this.dialog.dismissDialog();
        }
    }
}
