/*
 * Appends the current user's token, role and server fields, plus basic device information, to a
 * URL as a signed query string.
 */
package com.torvato.sdk.msdk.http;

import android.content.Context;
import android.os.Build;

import com.torvato.open.utils.AppUtils;
import com.torvato.open.utils.DeviceUtils;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.SignUtil;

import java.util.HashMap;

public class SignedUrlBuilder {

    public String appendSignedParams(Context context, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sversion",  GameSettings.getSdkVersion(context));
        params.put("access_token", GameSettings.getUserToken(context));
        params.put("role_id", GameSettings.getRoleId(context));
        params.put("role_name", GameSettings.getRoleName(context));
        params.put("role_level", GameSettings.getRoleLevel(context));
        params.put("sid", GameSettings.getRoleServerId(context));
        params.put("sname", GameSettings.getRoleServerName(context));

        params.put("os", "android");
        params.put("app_ver", AppUtils.getAppVersionName(context));
        params.put("device_model", DeviceUtils.getModel());
        params.put("device_brand", DeviceUtils.getManufacturer());
        params.put("os_ver", Build.VERSION.RELEASE);
        params.put("net", CommonUtil.getNetWorkTypeName(context));

        // The map is signed and turned into a query string. It is joined with "&" if url already
        // contains "?" and with "?" otherwise, so "page" becomes "page?..." and "page?a=1" becomes
        // "page?a=1&...".
        String signedParams = SignUtil.toQueryString(SignUtil.signParams(context, params));
        return url.contains("?") ? (url + "&" + signedParams) : (url + "?" + signedParams);
    }
}
