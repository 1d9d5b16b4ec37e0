/*
 * Loads torvatoMsdk.ini into an MsdkBean and falls back to default values when inflactBean returns
 * null. It then stores the bean's pushDelay as a preference through MConfigManager.
 */
package com.torvato.sdk.m.model;

import android.content.Context;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.model.bean.MsdkBean;

public class MsdkIniLoader {
    public static String msdkIniFileName = "torvatoMsdk.ini";

    public static MsdkBean loadMsdkConfig(Context context) {
        MsdkBean msdkBean = MsdkBean.inflactBean(context, CommonUtil.readPropertites(context, msdkIniFileName));
        if (msdkBean == null) {
            msdkBean = new MsdkBean();
            msdkBean.setSdk(102);
            msdkBean.setShowSplash(1);
            msdkBean.setShowExit(1);
        }
        // A fallback bean keeps its pushDelay initializer of 1, so a null properties result still
        // stores push delay as true; only a value other than 1 stores false.
        if (msdkBean.getPushDelay() == 1) {
            MConfigManager.setIsPushDelay(context, true);
        } else {
            MConfigManager.setIsPushDelay(context, false);
        }
        return msdkBean;
    }
}
