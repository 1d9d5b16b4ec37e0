/*
 * Turns SDK server JSON responses into stored settings and callback results. initSdk is the
 * longest path: it sets the new-login flags from the device block and may show an init web dialog.
 * It then runs checkUpdate, which either hands off to UpdateUtils or goes on to finishInit, where
 * ApiUrls is loaded and the channel data is saved before success is reported. handleLogin saves
 * the user fields and token into GameSettings and builds a result Bundle, which may wait behind an
 * authentication dialog handled by LoginResultCallback. The remaining response methods each parse
 * one reply and report through an HttpCallBack or MsdkCallback, turning parse errors into onFail.
 */
package com.torvato.sdk.msdk.http;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.JsonUtil;
import com.torvato.sdk.framework.web.SdkWebManager;
import com.torvato.sdk.msdk.controller.HeartbeatManager;
import com.torvato.sdk.msdk.controller.UpdateUtils;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.mobile.utils.MViewUtil;
import com.torvato.sdk.mobile.utils.SdkEntry;
import com.torvato.sdk.mobile.utils.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK API响应处理器
 */
public class ApiResponseHandler {

    /**
     * Read directly by LoginResultCallback in this package for toasts, token storage and dialogs,
     * so it has to stay visible to the package.
     */
    Context context;

    public ApiResponseHandler(Context context) {
        this.context = context;
    }

    /**
     * 供同包回调调用检查更新
     */
    static void runUpdateCheck(ApiResponseHandler handler, JSONObject data, HttpCallBack callback) {
        // Gives UpdateCheckCallback, declared in its own file, a route into the private
        // checkUpdate; it adds no behaviour of its own.
        handler.checkUpdate(data, callback);
    }

    /**
     * 获取整型值
     */
    public static int getIntValue(JSONObject jsonObject, String key) throws JSONException {
        return JsonUtil.getInt(jsonObject, key);
    }

    /**
     * 获取字符串值
     */
    private String getStringValue(JSONObject jsonObject, String key) throws JSONException {
        return JsonUtil.getString(jsonObject, key);
    }

    /**
     * 获取JSON对象
     */
    private JSONObject getJsonObject(JSONObject jsonObject, String key) throws JSONException {
        return JsonUtil.getJSONObject(jsonObject, key);
    }

    /**
     * 检查更新
     */
    private void checkUpdate(JSONObject data, HttpCallBack callback) {
        try {
            // A missing common object throws here and is reported as an update parse failure; a
            // null up result instead goes straight to finishInit.
            JSONObject upObj = getJsonObject(data.getJSONObject("common"), "up");
            if (upObj != null) {
                String state = getStringValue(upObj, "state");
                String desc = getStringValue(upObj, "desc");
                String url = getStringValue(upObj, "url");
                
                // With state "1" only UpdateUtils runs and finishInit is not called, so the
                // callback hears nothing further from this path. Any other state, such as "0" or
                // null, passes false and initialization continues.
                if ("1".equals(state)) {
                    UpdateUtils.installOrDownload(context, true, desc, url);
                } else {
                    UpdateUtils.installOrDownload(context, false, desc, url);
                    finishInit(data, callback);
                }
            } else {
                finishInit(data, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(-1, "更新数据解析失败");
        }
    }

    /**
     * 初始化SDK
     */
    public void initSdk(String responseStr, HttpCallBack callback) {
        try {
            // The response must hold data.common as nested objects; getJSONObject throws otherwise
            // and the catch reports a generic init failure.
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONObject commonObj = dataObj.getJSONObject("common");
            
            // 处理device配置
            if (commonObj.has("device")) {
                String deviceStr = commonObj.getString("device");
                // The device value is passed through SdkEntry.resolveConfig, and the result must
                // parse as JSON with a boolean is and a string type.
                String globalStr = SdkEntry.resolveConfig(context, deviceStr);
                SdkLogger.logWarn("device=" + globalStr);
                JSONObject deviceObj = new JSONObject(globalStr);
                boolean isGlobal = deviceObj.getBoolean("is");
                String isGlobalStr = deviceObj.getString("type");
                
                // Example: is=true with type "1" sets only isNewLogin, is=true with type "2" sets
                // only isNewLoginAfterChannel, and anything else clears both. The one-flag
                // branches leave the other flag at its stored value, and with no device key
                // neither flag is touched.
                if (isGlobal && "1".equals(isGlobalStr)) {
                    MConfigManager.setIsNewLogin(context, true);
                } else if (isGlobal && "2".equals(isGlobalStr)) {
                    MConfigManager.setIsNewLoginAfterChannel(context, true);
                } else {
                    MConfigManager.setIsNewLogin(context, false);
                    MConfigManager.setIsNewLoginAfterChannel(context, false);
                }
            }
            
            // 处理弹窗初始化
            if (commonObj.has("dialogInit")) {
                String dialogInitStr = commonObj.getString("dialogInit");
                JSONObject dialogInitObj = new JSONObject(dialogInitStr);
                String touchBackClose = getStringValue(dialogInitObj, "touch_back_close");
                String targetUrl = getStringValue(dialogInitObj, "target_url");
                // Only touch_back_close "2" makes the dialog non-closable; "1", an empty value or
                // any other value gives true.
                boolean isClose = "2".equals(touchBackClose) ? false : true;
                SdkLogger.logDebug("初始化弹窗是否可退出：" + isClose);
                // UpdateCheckCallback runs checkUpdate on both success and failure, so init only
                // continues once the dialog reports back.
                SdkEntry.showWebDialog(context, targetUrl, isClose, true, 
                        new UpdateCheckCallback(this, dataObj, callback));
            } else {
                // Without a dialog the update check runs immediately on the same data object.
                checkUpdate(dataObj, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(-1, "初始化时发生错误");
        }
    }

    /**
     * 解析响应
     */
    public void parseResponse(String responseStr, HttpCallBack callback) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // Both code and msg are required even on success: a 200 response without msg throws
            // and ends as onFail(-1).
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            
            if (code == 200) {
                // The whole raw response, not just its data part, is passed to onSuccess.
                callback.onSuccess(responseStr);
            } else {
                callback.onFail(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(-1, "数据解析错误");
        }
    }

    /**
     * 完成初始化
     */
    private void finishInit(JSONObject data, HttpCallBack callback) {
        try {
            // ApiUrls is filled from common and channel before onSuccess, so code reacting to
            // success sees the parsed configuration.
            JSONObject commonObj = JsonUtil.getJSONObject(data, "common");
            ApiUrls.parseBarConfig(commonObj);
            ApiUrls.parseCollectConfig(commonObj);
            JSONObject channelObj = JsonUtil.getJSONObject(data, "channel");
            ApiUrls.parseUrlConfig(channelObj);
            // The channel object is stored as its JSON text.
            GameSettings.setInitGameData(context, channelObj.toString());
            // Success carries a fixed message rather than any response JSON.
            callback.onSuccess("初始化完成");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(-1, "API接口解析失败");
        }
    }

    /**
     * 获取游戏激活状态
     */
    public void getGameActiveStatus(String responseStr, HttpCallBack callback) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            // Example: data.active 3 reaches onSuccess as the string "3". Only JSONException is
            // caught here, and a null callback is simply skipped.
            int activeCount = getIntValue(dataObj, "active");
            
            if (callback != null) {
                callback.onSuccess("" + activeCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(-1, "获取游戏激活状态失败");
            }
        }
    }

    /**
     * 获取用户激活码数据
     */
    public void getUserActiveCount(String responseStr, HttpCallBack callback) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            // Same result as getGameActiveStatus, but read with JSONObject.getInt, which throws
            // JSONException when active is missing or not numeric.
            int activeCount = dataObj.getInt("active");
            
            if (callback != null) {
                callback.onSuccess("" + activeCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(-1, "获取用户激活码数据失败");
            }
        }
    }

    /**
     * 处理激活码响应
     */
    public void handleActivation(String responseStr, MsdkCallback msdkCallback) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // state is read from the top level of the response, not from a data object.
            String state = getStringValue(jsonObject, "state");
            
            // Only state "1" produces a Bundle, with target_url stored under the key url. Any
            // other state is reported as no activation code needed, and a parse error fails with
            // an empty message.
            if ("1".equals(state)) {
                String targetUrl = getStringValue(jsonObject, "target_url");
                String qqGroupKey = getStringValue(jsonObject, "a_qq_group_key");
                String codeId = getStringValue(jsonObject, "code_id");
                
                Bundle bundle = new Bundle();
                bundle.putString("url", targetUrl);
                bundle.putString("a_qq_group_key", qqGroupKey);
                bundle.putString("code_id", codeId);
                msdkCallback.onSuccess(bundle);
            } else {
                msdkCallback.onFail("不需要激活码");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msdkCallback.onFail("");
        }
    }

    /**
     * 处理登录响应
     */
    public void handleLogin(String responseStr, MsdkCallback msdkCallback) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject dataObj = getJsonObject(jsonObject, "data");
            String uinfoStr = getStringValue(dataObj, "uinfo");
            // uinfo arrives as a string that is passed through SdkEntry.resolveConfig before it
            // can be parsed as JSON.
            uinfoStr = SdkEntry.resolveConfig(context, uinfoStr);
            SdkLogger.logWarn("uinfo 已解码");
            JSONObject uinfoObj = new JSONObject(uinfoStr);
            
            // 保存用户信息
            GameSettings.setUserId(context, getStringValue(uinfoObj, "uid"));
            GameSettings.setUserName(context, getStringValue(uinfoObj, "uname"));
            GameSettings.setUserVname(context, getStringValue(uinfoObj, "vname"));
            GameSettings.setUserPassword(context, getStringValue(uinfoObj, "pwd"));
            
            String accessToken = getStringValue(dataObj, "access_token");
            GameSettings.setUserToken(context, accessToken);
            
            // The account is built from the values just written to GameSettings, read back through
            // its getters, then saved with SdkEntry.saveAccount.
            UserInfo account = new UserInfo();
            account.setUserName(GameSettings.getUserName(context));
            account.setUserVname(GameSettings.getUserVname(context));
            account.setUserPassword(GameSettings.getUserPassword(context));
            SdkEntry.saveAccount(context, account);
            
            // 确定登录类型
            String loginType;
            // Only the after-channel flag decides the type. When it is set, isNewLogin is also
            // switched on and the type is new; a device type "1" on its own still yields old.
            if (MConfigManager.getIsNewLoginAfterChannel(context)) {
                MConfigManager.setIsNewLogin(context, true);
                loginType = "new";
            } else {
                loginType = "old";
            }
            
            String dialog = getStringValue(dataObj, "dialog");
            String cchData = getStringValue(dataObj, "cch_data");
            String appActive = getStringValue(dataObj, "app_active");
            
            // The bundle is complete before any dialog opens, because LoginResultCallback later
            // delivers this same instance.
            final Bundle resultBundle = new Bundle();
            resultBundle.putString("token", accessToken);
            resultBundle.putString("type", loginType);
            resultBundle.putString("dialog", dialog);
            resultBundle.putString("cch_data", cchData);
            resultBundle.putString("app_active", appActive);
            
            // 处理身份验证配置
            if (dataObj.has("auth_conf")) {
                // Defaults apply per key: a missing isAuth or canBack is false, a missing
                // isTransparent or isEnterGame is true. If auth_conf is present but not an object,
                // optJSONObject yields null and the next line throws into the catch.
                JSONObject authConf = dataObj.optJSONObject("auth_conf");
                boolean isAuth = authConf.optBoolean("isAuth", false);
                boolean canBack = authConf.optBoolean("canBack", false);
                boolean isTransparent = authConf.optBoolean("isTransparent", true);
                boolean isEnterGame = authConf.optBoolean("isEnterGame", true);
                String msg = authConf.optString("msg", "");
                
                // isAuth wins and defers the bundle to LoginResultCallback. Otherwise isEnterGame
                // delivers it now; if neither holds, the server msg is shown and confirming it
                // exits the process. With no auth_conf the bundle is delivered at once.
                if (isAuth) {
                    SdkWebManager.showAuthWebDialog(context, ApiUrls.idAuthUrl, canBack, isTransparent,
                            new LoginResultCallback(this, msdkCallback, resultBundle));
                } else if (isEnterGame) {
                    msdkCallback.onSuccess(resultBundle);
                } else {
                    MViewUtil.showTips(context, msg, new ExitAfterTipsCallback(this));
                }
            } else {
                msdkCallback.onSuccess(resultBundle);
            }
            
            // Runs on every successful parse right after the branch above, without waiting for any
            // auth dialog.
            HeartbeatManager.applyAuthConfig(context, dataObj);
            
        } catch (Exception e) {
            e.printStackTrace();
            msdkCallback.onFail("登录时解析数据发生错误.");
        }
    }

    /**
     * 处理支付响应
     */
    public void handlePayOrder(String responseStr, MsdkCallback msdkCallback) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject dataObj = getJsonObject(jsonObject, "data");
            
            // A null data object ends with onFail, but only when a callback exists.
            if (dataObj != null) {
                String myOrderNo = getStringValue(dataObj, "my_order_no");
                String partnerData = getStringValue(dataObj, "partner_data");
                String status = getStringValue(dataObj, "status");
                
                String orderInfo;
                String orderType;
                // An empty or null status gives type old with an empty url. Otherwise status is
                // Base64-decoded with the DEFAULT flag and the text goes out under url with type
                // new.
                if (TextUtils.isEmpty(status)) {
                    orderInfo = "";
                    orderType = "old";
                } else {
                    orderInfo = new String(Base64.decode(status.getBytes(), 0));
                    orderType = "new";
                }
                
                // When msdkCallback is null the parsed order is dropped without notice.
                if (msdkCallback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("no", myOrderNo);
                    bundle.putString("cch_data", partnerData);
                    bundle.putString("type", orderType);
                    bundle.putString("url", orderInfo);
                    msdkCallback.onSuccess(bundle);
                }
            } else if (msdkCallback != null) {
                msdkCallback.onFail("支付数据为空");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (msdkCallback != null) {
                msdkCallback.onFail("支付时发生错误");
            }
        }
    }
}
