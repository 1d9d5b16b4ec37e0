/*
 * At application start, reads the config through PlatformConfig and initialises the vivo union SDK
 * with its app id. It records this in doInit, which VivoSDK.mInit checks through isDoInit to
 * report init success or failure.
 */
package com.torvato.sdk.m.platform;

import com.torvato.sdk.TorvatoApplication;
import com.torvato.sdk.m.model.bean.MsdkBean;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * 加载SDK
 */
public class VivoApplication extends TorvatoApplication {

    private boolean doInit = false;

    @Override
    public void onCreate() {
        super.onCreate();
        MsdkBean msdkBean = PlatformConfig.initConfig(this.getApplicationContext());
        if (msdkBean != null) {
            String appId = msdkBean.getmAppId();//游戏appId
            VivoUnionSDK.initSdk(this, appId, false);
            doInit = true;
        }

    }

    public boolean isDoInit() {
        return doInit;
    }

}
