/*
 * Handles clicks on the floating menu's buttons by comparing the clicked view, by identity,
 * against each button field of the FloatMenuView it was built with. Six of the buttons each open a
 * web page whose address comes from a static ServerUrls field. When that address is null or empty,
 * a "not exist" toast is shown through the menu view instead. The change-user button hands off to
 * SdkFacade.userSwitch, but only when SdkManager holds both a switch callback and an application
 * context.
 */
package com.torvato.sdk.app.floatwindow;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.confuse.loginflow.SdkManager;
import com.torvato.sdk.confuse.web.WebLauncher;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.session.app.SdkFacade;

class MenuClickListener implements View.OnClickListener {
    /**
     * Supplies the buttons to match against, the context for toasts and page launches, and the
     * showToast helper.
     */
    final FloatMenuView menuView;

    MenuClickListener(FloatMenuView floatMenuView) {
        this.menuView = floatMenuView;
    }

    @Override
    public void onClick(View v) {
        // Each branch is a separate if, so a view that matches none of the buttons falls through
        // with no effect. Addresses are read fresh on every click, so values set on ServerUrls
        // after the menu is built still apply.
        if (v == this.menuView.userButton) {
            if (TextUtils.isEmpty(ServerUrls.userCenterUrl)) {
                this.menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", this.menuView.context));
            } else {
                WebLauncher.openUrl(this.menuView.context, ServerUrls.userCenterUrl);
            }
        }
        if (v == this.menuView.msgButton) {
            if (TextUtils.isEmpty(ServerUrls.msgUrl)) {
                this.menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", this.menuView.context));
            } else {
                WebLauncher.openUrl(this.menuView.context, ServerUrls.msgUrl);
            }
        }
        if (v == this.menuView.giftButton) {
            if (TextUtils.isEmpty(ServerUrls.gameGiftUrl)) {
                this.menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", this.menuView.context));
            } else {
                WebLauncher.openUrl(this.menuView.context, ServerUrls.gameGiftUrl);
            }
        }
        if (v == this.menuView.csButton) {
            if (TextUtils.isEmpty(ServerUrls.customerServiceUrl)) {
                this.menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", this.menuView.context));
            } else {
                WebLauncher.openUrl(this.menuView.context, ServerUrls.customerServiceUrl);
            }
        }
        if (v == this.menuView.bbsButton) {
            if (TextUtils.isEmpty(ServerUrls.extraUrl)) {
                this.menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", this.menuView.context));
            } else {
                WebLauncher.openUrl(this.menuView.context, ServerUrls.extraUrl);
            }
        }
        if (v == this.menuView.gameButton) {
            if (TextUtils.isEmpty(ServerUrls.gameCenterUrl)) {
                this.menuView.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", this.menuView.context));
            } else {
                WebLauncher.openUrl(this.menuView.context, ServerUrls.gameCenterUrl);
            }
        }
        // The callback is checked first, so when both the callback and the context are missing
        // only the no-callback toast appears. These toasts go straight through Toast.makeText
        // rather than menuView.showToast.
        if (v == this.menuView.changeUserButton) {
            if (SdkManager.switchCallback == null) {
                Toast.makeText(this.menuView.context, CommonUtil.getStringByName("torvato_tips_switch_no_callback", this.menuView.context), Toast.LENGTH_SHORT).show();
            } else if (SdkManager.appContext == null) {
                Toast.makeText(this.menuView.context, CommonUtil.getStringByName("torvato_tips_need_context", this.menuView.context), Toast.LENGTH_SHORT).show();
            } else {
                SdkFacade.getInstance().userSwitch(this.menuView.context, SdkManager.switchCallback);
            }
        }
    }
}
