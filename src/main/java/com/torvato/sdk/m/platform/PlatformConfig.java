/*
 * Loads SDK settings from the torvatoMsdk.ini properties file into an MsdkBean. When inflactBean
 * returns null, it substitutes a bean with sdk 101 and splash and exit set to 1, so initConfig
 * never returns null.
 */
package com.torvato.sdk.m.platform;

import android.content.Context;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.model.bean.MsdkBean;

import java.util.Properties;

public class PlatformConfig {

    public static String CONFIG_FILE_NAME = "torvatoMsdk.ini";

    public static MsdkBean initConfig(Context context) {
        Properties pro = CommonUtil.readPropertites(context, CONFIG_FILE_NAME);
        MsdkBean bean = MsdkBean.inflactBean(context, pro);
        if (bean == null) {
            // 配置读取失败时使用默认配置
            bean = new MsdkBean();
            bean.setSdk(101);
            bean.setShowSplash(1);
            bean.setShowExit(1);
        }
        return bean;
    }

}
