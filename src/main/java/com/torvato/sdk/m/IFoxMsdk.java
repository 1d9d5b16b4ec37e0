/*
 * Lazy singleton entry point for the game. getInstance and getPlatform are both synchronized on
 * the class, so concurrent first calls create one instance of each, and the platform is always a
 * VivoSDK.
 */
package com.torvato.sdk.m;

import com.torvato.sdk.m.platform.VivoSDK;
import com.torvato.sdk.msdk.controller.MsdkCore;
import com.torvato.sdk.msdk.controller.PlatformCore;

/**
 * 游戏调用的SDK入口
 */
public class IFoxMsdk extends MsdkCore {

    private static IFoxMsdk instance;
    private static PlatformCore platform;

    private IFoxMsdk() {
    }

    public static synchronized IFoxMsdk getInstance() {
        if (instance == null) {
            instance = new IFoxMsdk();
        }
        return instance;
    }

    /**
     * 当前渠道平台（vivo包）
     */
    public static synchronized PlatformCore getPlatform() {
        if (platform == null) {
            platform = new VivoSDK();
        }
        return platform;
    }
}
