/*
 * Demo screen that drives SdkFacade. onCreate initialises it with the build's key, registers
 * logout and switch listeners, and wires six buttons to listener objects that each hold this
 * activity. The lifecycle overrides forward resume, pause and stop to the SDK after the
 * framework's own handling.
 */
package com.torvato.sdk.session.app;

import android.app.Activity;
import android.os.Bundle;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.veltevio.h5.BuildConfig;

/**
 * SDK的演示界面：直接调用SdkFacade的初始化、登录、切换帐号、支付、角色信息、清除数据和退出
 */
public class IFoxDemoActivity extends Activity {
    SdkFacade sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CommonUtil.getResourcesID("torvato_demo", "layout", this));

        // sdk is set here, and the lifecycle overrides below dereference it, so onCreate must run
        // before them, as the activity lifecycle ensures.
        sdk = SdkFacade.getInstance();
        sdk.init(this, BuildConfig.KEY, new InitCallback(this));
        sdk.setUserLogoutCallback(new LogoutCallback(this));
        sdk.setUserSwitchCallback(new SwitchListenerCallback(this));

        // Button ids are looked up by resource name at run time, not through R fields.
        findViewById(CommonUtil.getResourcesID("demo_login", "id", this)).setOnClickListener(new LoginClickListener(this));
        findViewById(CommonUtil.getResourcesID("demo_switch", "id", this)).setOnClickListener(new SwitchAccountClickListener(this));
        findViewById(CommonUtil.getResourcesID("demo_pay", "id", this)).setOnClickListener(new PayClickListener(this));
        findViewById(CommonUtil.getResourcesID("demo_role", "id", this)).setOnClickListener(new RoleDataClickListener(this));
        findViewById(CommonUtil.getResourcesID("demo_clear", "id", this)).setOnClickListener(new ClearDataClickListener(this));
        findViewById(CommonUtil.getResourcesID("demo_exit", "id", this)).setOnClickListener(new ExitClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK is told after the activity has resumed.
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }
}
