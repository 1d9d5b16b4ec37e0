/*
 * On click, sends a fixed set of role details to the activity's sdk, all as strings. They cover
 * the role id, name and level, the server id and name, VIP level, balance, party name and an extra
 * field.
 */
package com.torvato.sdk.session.app;

import android.view.View;

import com.torvato.sdk.confuse.bean.SdkParams;

class RoleDataClickListener implements View.OnClickListener {

    final IFoxDemoActivity activity;

    RoleDataClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkParams sdkParams = new SdkParams();
        sdkParams.setRoleId("007");
        sdkParams.setRoleName("詹姆斯邦德");
        sdkParams.setRoleLevel("88");
        sdkParams.setServerId("001");
        sdkParams.setServerName("开天辟地");
        sdkParams.setVipLevel("7");
        sdkParams.setBalance("100");
        sdkParams.setPartyName("地球人一家亲");
        sdkParams.setExt("拓展字段");
        // No result callback is passed, so this click gives the user no feedback on whether the
        // data was taken.
        activity.sdk.setRoleInfo(sdkParams);
    }
}
