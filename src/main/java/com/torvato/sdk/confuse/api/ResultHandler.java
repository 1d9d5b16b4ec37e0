/*
 * Turns JSON response strings from SDK HTTP calls into stored settings and callback results. Each
 * public handler parses one response shape and writes values through GameSettings, SdkSettings,
 * PreferenceStore or ServerUrls using the shared context. It then reports through its callback,
 * mapping parse failures to fixed messages or codes. Login is the longest path: handleLoginResult
 * decrypts and stores the user info, then either finishes through completeLogin, defers to a
 * real-name web dialog via LoginResultCallback, or shows a tip whose success exits the process.
 * completeLogin reads user values back from GameSettings, so they must be stored first.
 */
package com.torvato.sdk.confuse.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.confuse.bean.GameBean;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.framework.crypto.GameCipher;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.model.preferences.PreferenceStore;
import com.torvato.sdk.confuse.web.WebLauncher;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.JsonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.web.SdkWebManager;
import com.torvato.sdk.msdk.controller.HeartbeatManager;
import com.torvato.sdk.mobile.utils.MViewUtil;
import com.torvato.sdk.app.floatwindow.FloatConfig;
import com.torvato.sdk.app.login.AutoLoginSuccessDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultHandler {

    // HTTP错误码
    public final int dataParseErrorCode = 100100;        // 数据解析错误
    /**
     * 100101 and its message are what handleInitConfig reports on any failure; the login path
     * reports loginErrorMessage as a plain string without a code.
     */
    public final int platformInitErrorCode = 100101;     // 平台初始化数据解析失败
    public final int loginErrorCode = 100102;            // 登录时数据解析失败

    // HTTP错误消息
    public final String dataParseErrorMessage = "数据解析错误";
    public final String platformInitErrorMessage = "平台初始化数据解析失败";
    public final String skinRefreshErrorMessage = "更新换肤资源数据解析失败";
    public final String loginErrorMessage = "登录时数据解析失败";

    /**
     * Used by every handler to read and write stored settings, and as the host for the dialogs and
     * tips opened during login.
     */
    public Context context;

    public ResultHandler(Context context) {
        this.context = context;
    }

    /**
     * 分发HTTP结果
     */
    public void dispatchHttpResult(String result, HttpCallBack httpCallBack) {
        // Success depends only on the integer code field. {"code":200,...} passes the raw string
        // on unchanged, and {"code":401,"msg":"x"} gives onFail(401, "x"). A missing code or msg,
        // or input that is not JSON, lands in the catch and reports 100100. Because the catch also
        // wraps the callback calls, an exception thrown from onSuccess ends in onFail as well.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                httpCallBack.onSuccess(result);
            } else {
                httpCallBack.onFail(code, jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpCallBack.onFail(dataParseErrorCode, dataParseErrorMessage);
        }
    }

    public void getDailyAmount(String result, BundleResultCallback resultCallback2) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Reads data.amount into a Bundle under "amount"; any exception, including one from
            // onSuccess, becomes onFail with a fixed message.
            JSONObject object = JsonUtil.getJSONObject(jsonObject, "data");
            int amount = JsonUtil.getInt(object, "amount");
            Bundle bundle = new Bundle();
            bundle.putInt("amount", amount);
            resultCallback2.onSuccess(bundle);
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback2.onFail("获取未成年用户的每日金额限额，发生错误");
        }
    }

    public void handleLoginResult(String result, String password, Boolean isPhone, boolean isAutoLogin, SdkResultCallback sdkResultCallback) {
        // Only JSONException is caught here; an exception of another type propagates to the
        // caller. That includes exceptions from decryption or the settings calls, and from
        // unboxing a null isPhone.
        try {
            JSONObject resultJSON = new JSONObject(result);
            JSONObject dataJSON = JsonUtil.getJSONObject(resultJSON, "data");
            String uinfo = JsonUtil.getString(dataJSON, "uinfo");

            // The uinfo field arrives encrypted and must be decrypted with the context before it
            // can be parsed as JSON.
            uinfo = GameCipher.decryptForGame(this.context, uinfo);

            JSONObject uinfoJSON = new JSONObject(uinfo);
            // These values are written before any branch below. completeLogin and the saved
            // account read uid, uname, vname and the password back from GameSettings, not from the
            // JSON.
            GameSettings.setUserId(this.context, JsonUtil.getString(uinfoJSON, "uid"));
            GameSettings.setUserName(this.context, JsonUtil.getString(uinfoJSON, "uname"));
            GameSettings.setUserVname(this.context, JsonUtil.getString(uinfoJSON, "vname"));
            GameSettings.setUserPassword(this.context, JsonUtil.getString(uinfoJSON, password));

            // A non-empty password argument wins; otherwise the pwd field of the decrypted info is
            // stored, so the value written just above is replaced either way.
            if (!TextUtils.isEmpty(password)) {
                GameSettings.setUserPassword(this.context, password);
            } else {
                GameSettings.setUserPassword(this.context, JsonUtil.getString(uinfoJSON, "pwd"));
            }

            // Phone logins set the visitor flag to true and also store the access token in
            // PreferenceStore, keyed by the bound mobile number; other logins set the flag to
            // false.
            if (isPhone) {
                SdkSettings.setVisitorFlag(this.context, true);
                JSONObject bindInfoJSON = JsonUtil.getJSONObject(uinfoJSON, "bind_info");
                String phoneNumber = JsonUtil.getString(bindInfoJSON, "mobile");
                GameSettings.setPhoneNumber(this.context, phoneNumber);

                String token = JsonUtil.getString(dataJSON, "access_token");
                PreferenceStore.setStringData(this.context, phoneNumber, token);
            } else {
                SdkSettings.setVisitorFlag(this.context, false);
            }

            GameSettings.setUserToken(context, JsonUtil.getString(dataJSON, "access_token"));

            // Without auth_conf the login completes at once. With it, absent keys default to
            // isAuth false, canBack false, isTransparent true and isEnterGame true.
            if (dataJSON.has("auth_conf")) {
                // 有auth_conf，之后判断是否需要实名认证
                JSONObject auth_conf = dataJSON.optJSONObject("auth_conf");
                boolean isAuth = auth_conf.optBoolean("isAuth", false);// 是否需要实名
                boolean canBack = auth_conf.optBoolean("canBack", false);// 是否可返回
                boolean isTransparent = auth_conf.optBoolean("isTransparent", true);//是否透明
                boolean isEnterGame = auth_conf.optBoolean("isEnterGame", true);// 是否可进入游戏
                String msg = auth_conf.optString("msg", "");
                // There are three outcomes. isAuth true opens the real-name page and hands the
                // parsed data to LoginResultCallback for later completion. isAuth false with
                // isEnterGame true completes now. isAuth false with isEnterGame false shows msg
                // and exits on success, and sdkResultCallback is not called here on that path.
                if (isAuth) {

                    SdkWebManager.showAuthWebDialog(context, ServerUrls.idAuthUrl, canBack, isTransparent, new LoginResultCallback(this, isPhone, isAutoLogin, sdkResultCallback, dataJSON, resultJSON));
                } else {
                    if (isEnterGame) {
                        completeLogin(isPhone, isAutoLogin, sdkResultCallback, dataJSON, resultJSON);
                    } else {
                        MViewUtil.showTips(context, msg, new NoEnterGameExitCallback(this));
                    }
                }
            } else {
                completeLogin(isPhone, isAutoLogin, sdkResultCallback, dataJSON, resultJSON);
            }

            // Reached on every branch above, including the auth-dialog and tip branches, and after
            // completeLogin when that ran here.
            HeartbeatManager.applyAuthConfig(context, dataJSON);

        } catch (JSONException e) {
            e.printStackTrace();
            sdkResultCallback.onFail(loginErrorMessage);
        }
    }


    public void handlePayResult(String result, SdkResultCallback sdkResultCallback) {
        // my_order_no and m_ext default to empty strings when absent from data.
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataJSON = JsonUtil.getJSONObject(jsonObject, "data");
            String orderNo = dataJSON.has("my_order_no") ? JsonUtil.getString(dataJSON, "my_order_no") : "";
            String payUrl = "";
            // The status field carries the pay URL in Base64. It is decoded with default flags and
            // the platform charset before being passed on as url.
            if (dataJSON.has("status")) {
                payUrl = JsonUtil.getString(dataJSON, "status");
                payUrl = new String(Base64.decode(payUrl.getBytes(), 0));
            }
            String ext = "";
            if (dataJSON.has("m_ext")) {
                ext = JsonUtil.getString(dataJSON, "m_ext");
            }
            // The Bundle always gets all three keys no, url and ext, each possibly empty.
            if (sdkResultCallback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("no", orderNo);
                bundle.putString("url", payUrl);
                bundle.putString("ext", ext);
                sdkResultCallback.onSuccess(bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sdkResultCallback.onFail("支付时发生错误");
        }
    }

    public void handleRealNameInfo(String result, BundleResultCallback resultCallback2) {
        // Copies four fields of data into a Bundle under the same names and logs it; any exception
        // becomes onFail with a fixed message.
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataJSON = JsonUtil.getJSONObject(jsonObject, "data");

            boolean hasNameAuth = JsonUtil.getBoolean(dataJSON, "hasNameAuth");
            boolean isAdult = JsonUtil.getBoolean(dataJSON, "isAdult");
            int age = JsonUtil.getInt(dataJSON, "age");
            boolean hasGuard = JsonUtil.getBoolean(dataJSON, "hasGuard");

            Bundle bundle = new Bundle();
            bundle.putBoolean("hasNameAuth", hasNameAuth);
            bundle.putBoolean("isAdult", isAdult);
            bundle.putBoolean("hasGuard", hasGuard);
            bundle.putInt("age", age);

            LogUtil.log("当前用实名信息：" + bundle.toString());
            resultCallback2.onSuccess(bundle);

        } catch (Exception e) {
            e.printStackTrace();
            resultCallback2.onFail("获取用户实名信息是发生错误");
        }
    }

    /**
     * Finishes a login whose user fields are already in GameSettings. It writes the float-window
     * menu settings, saves the account for manual logins, may open a web dialog, then reports the
     * user Bundle. JSONException is thrown to the caller.
     */
    void completeLogin(Boolean isPhone, boolean isAutomatic, SdkResultCallback resultCallback, JSONObject dataJSON, JSONObject resultJSON) throws JSONException {
        FloatConfig floatConfig = new FloatConfig(context);
        // The floating ball is shown only when float.display is exactly "1". A missing float
        // object or any other value hides it and leaves the submenu settings unchanged.
        if (dataJSON.has("float")) {
            JSONObject floatJSON = JsonUtil.getJSONObject(dataJSON, "float");
            String display = JsonUtil.getString(floatJSON, "display");
            if (!TextUtils.isEmpty(display) && "1".equals(display)) {
                floatConfig.setBallShown(true);
                System.out.println("设置是否打开悬浮窗:" + floatConfig.isBallShown());
                JSONObject confJSON = JsonUtil.getJSONObject(floatJSON, "conf");
                // 用户中心
                JSONObject userCenterJSON = JsonUtil.getJSONObject(confJSON, "user_center");
                // 消息中心
                JSONObject msgCenterJSON = JsonUtil.getJSONObject(confJSON, "msg_center");
                // 礼包中心
                JSONObject giftCenterJSON = JsonUtil.getJSONObject(confJSON, "gift_center");
                // 游戏中心
                JSONObject gameCenterJSON = JsonUtil.getJSONObject(confJSON, "game_center");
                // 开服中心
                JSONObject serverCenterJSON = JsonUtil.getJSONObject(confJSON, "server_center");
                // 游戏论坛
                JSONObject gameForumJSON = JsonUtil.getJSONObject(confJSON, "game_forum");

                String userCenter = JsonUtil.getString(userCenterJSON, "display");
                String msgCenter = JsonUtil.getString(msgCenterJSON, "display");
                String giftCenter = JsonUtil.getString(giftCenterJSON, "display");
                String gameCenter = JsonUtil.getString(gameCenterJSON, "display");
                String serverCenter = JsonUtil.getString(serverCenterJSON, "display");
                String gameForum = JsonUtil.getString(gameForumJSON, "display");

                // 用户中心
                if (!TextUtils.isEmpty(userCenter) && !"1".equals(userCenter)) {

                    floatConfig.setUCenterShown(false);
                } else {
                    floatConfig.setUCenterShown(true);
                }
                // 消息中心
                if (!TextUtils.isEmpty(msgCenter) && "1".equals(msgCenter)) {

                    floatConfig.setMsgShown(true);
                } else {
                    floatConfig.setMsgShown(false);
                }
                // 礼包中心
                if (!TextUtils.isEmpty(giftCenter) && "1".equals(giftCenter)) {

                    floatConfig.setGiftShown(true);
                } else {
                    floatConfig.setGiftShown(false);
                }
                // 游戏中心
                if (!TextUtils.isEmpty(gameCenter) && "1".equals(gameCenter)) {

                    floatConfig.setGameShown(true);
                } else {
                    floatConfig.setGameShown(false);
                }
                // 开服中心
                if (!TextUtils.isEmpty(serverCenter) && "1".equals(serverCenter)) {

                    floatConfig.setCsShown(true);
                } else {
                    floatConfig.setCsShown(false);
                }
                // 游戏论坛
                if (!TextUtils.isEmpty(gameForum) && "1".equals(gameForum)) {

                    floatConfig.setBbsShown(true);
                } else {
                    floatConfig.setBbsShown(false);
                }
            } else {
                // 不显示游戏的悬浮窗
                floatConfig.setBallShown(false);
            }
        } else {
            // 不显示游戏的悬浮窗，默认不显示
            floatConfig.setBallShown(false);
        }

        // Manual logins store user name, display name and password from GameSettings as a saved
        // account; automatic logins skip the save.
        if (!isAutomatic) {
            UserInfo account = new UserInfo();
            account.setUserName(GameSettings.getUserName(context));
            account.setUserVname(GameSettings.getUserVname(context));
            account.setPassword(GameSettings.getUserPassword(context));
            new UserInfoStore(context).saveAccount(context, account);
            LogUtil.debug("[保存帐号]" + account.toString());
        }

        // A dialog object opens its target_url in a web dialog. touch_back_close "2" gives false,
        // and any other value, including empty, gives true.
        if (dataJSON.has("dialog")) {
            JSONObject dialogJSON = JsonUtil.getJSONObject(dataJSON, "dialog");

            if (dialogJSON != null) {
                String targetUrl = JsonUtil.getString(dialogJSON, "target_url");
                boolean touchBackClose = !"2".equals(JsonUtil.getString(dialogJSON, "touch_back_close"));
                WebLauncher.showWebDialog(this.context, targetUrl, touchBackClose, true, null);
            }
        }

        String appActive = dataJSON.has("app_active") ? JsonUtil.getString(dataJSON, "app_active") : "";

        // The Bundle is filled from GameSettings, so it reflects what handleLoginResult stored.
        // is_reg defaults to false. loginType comes from the top-level response if present, else
        // "phone" or "account" according to isPhone.
        if (resultCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", GameSettings.getUserId(context));
            bundle.putString("uname", GameSettings.getUserName(context));
            bundle.putString("vname", GameSettings.getUserVname(context));
            bundle.putString("token", GameSettings.getUserToken(context));
            bundle.putString("app_active", appActive);
            if (resultJSON.has("is_reg")) {
                bundle.putBoolean("is_reg", JsonUtil.getBoolean(resultJSON, "is_reg"));
            } else {
                bundle.putBoolean("is_reg", false);
            }

            if (resultJSON.has("loginType")) {
                bundle.putString("loginType", JsonUtil.getString(resultJSON, "loginType"));
            } else if (isPhone) {
                bundle.putString("loginType", "phone");
            } else {
                bundle.putString("loginType", "account");
            }
            resultCallback.onSuccess(bundle);
            // The success dialog opens only after onSuccess returns, and only when a callback was
            // given.
            showAccountWindow(this.context);
        }

    }

    /**
     * The name text is set after show() and comes from the stored display name.
     */
    private void showAccountWindow(Context context) {
        AutoLoginSuccessDialog successDialog = new AutoLoginSuccessDialog(context);
        successDialog.show();
        //设置用户名称到界面
        successDialog.setNameText(GameSettings.getUserVname(context));
    }

    public void handleUserName(String result, SdkResultCallback sdkResultCallback) {
        // getString throws JSONException when uname is absent, so a missing name goes to onFail.
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataJSON = JsonUtil.getJSONObject(jsonObject, "data");
            if (sdkResultCallback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("uname", dataJSON.getString("uname"));
                sdkResultCallback.onSuccess(bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sdkResultCallback.onFail("获取用户名时发生错误");
        }
    }

    /**
     * 处理初始化配置
     */
    public void handleInitConfig(String result, HttpCallBack httpCallBack) {
        // Applies the init response to stored settings in sections; each section writes values
        // from the response, or resets them when its key is absent. The callback gets a fixed
        // success string, not the response. Any exception, including a malformed url or authConf
        // string, reports 100101.
        try {
            JSONObject jsonObject = new JSONObject(result);
            // url holds a JSON string, not an object, so it is parsed again before ServerUrls
            // reads sidebar and API URLs from it. Without url, the earlier URLs stay.
            if (jsonObject.has("url")) {
                String urls = jsonObject.getString("url");
                JSONObject urlJSON = new JSONObject(urls);

                // 解析侧边栏 URL
                ServerUrls.parseSideBarUrls(urlJSON);

                // 解析 API URL（从 url 字段中动态获取）
                ServerUrls.parseApiUrls(urlJSON);
            }
            // authConf is also a nested JSON string, and all ten values are stored when it is
            // present. When it is absent, the five flags reset to false and both close flags to
            // true. The two notice intervals and the minor pay limit then keep their earlier
            // values.
            if (jsonObject.has("authConf")) {
                String authConfJson = jsonObject.getString("authConf");
                JSONObject authConfJSON = new JSONObject(authConfJson);
                boolean isLoginAuth = JsonUtil.getBoolean(authConfJSON, "isLoginAuth");// 是否允许登录认证
                boolean isPlayAuth = JsonUtil.getBoolean(authConfJSON, "isPlayAuth");// 是否允许支付认证
                boolean isAuthNotice = JsonUtil.getBoolean(authConfJSON, "isAuthNotice");// 游戏内是否需要提示
                boolean isNoAdultNotice = JsonUtil.getBoolean(authConfJSON, "isNoAdultNotice");//是否允许未成年提示
                boolean isPlayNotice = JsonUtil.getBoolean(authConfJSON, "isPlayNotice");// 支付前是否需要再次提示
                int noAuthNoticeTime = JsonUtil.getInt(authConfJSON, "noAuthNoticeTime");// 未实名提示间隔
                int noAdultNoticeTime = JsonUtil.getInt(authConfJSON, "noAdultNoticeTime");// 未成年提示间隔
                int noAdultPlayMax = JsonUtil.getInt(authConfJSON, "noAdultPlayMax");// 未成年充值金额上限
                boolean isNoAuthClose = JsonUtil.getBoolean(authConfJSON, "isNoAuthClose");// 强制下线
                boolean isNoAdultClose = JsonUtil.getBoolean(authConfJSON, "isNoAdultClose");//允许未成年关闭游戏

                // 保存配置
                SdkSettings.setLoginAuth(context, isLoginAuth);// 是否允许登录认证
                SdkSettings.setPayAuth(context, isPlayAuth);// 是否允许支付认证
                SdkSettings.setAuthNotice(context, isAuthNotice);// 游戏内是否需要提示
                SdkSettings.setAdultNotice(context, isNoAdultNotice);//是否允许未成年提示
                SdkSettings.setPayNotice(context, isPlayNotice);// 支付前是否需要再次提示
                SdkSettings.setAuthNoticeTime(context, noAuthNoticeTime);// 未实名提示间隔
                SdkSettings.setAdultNoticeTime(context, noAdultNoticeTime);// 未成年提示间隔
                SdkSettings.setNoAdultPayMax(context, noAdultPlayMax);// 未成年充值金额上限
                SdkSettings.setNoAuthClose(context, isNoAuthClose);// 强制下线
                SdkSettings.setNoAdultClose(context, isNoAdultClose);//允许未成年关闭游戏

            } else {
                SdkSettings.setLoginAuth(context, false);// 是否允许登录认证
                SdkSettings.setPayAuth(context, false);// 是否允许支付认证
                SdkSettings.setAuthNotice(context, false);// 游戏内是否需要提示
                SdkSettings.setAdultNotice(context, false);//是否允许未成年提示
                SdkSettings.setPayNotice(context, false);// 支付前是否需要再次提示
                SdkSettings.setNoAuthClose(context, true);// 强制下线
                SdkSettings.setNoAdultClose(context, true);//允许未成年关闭游戏
            }
            // The quit-dialog config is stored as raw JSON text, and an empty string is stored
            // when it is absent.
            if (jsonObject.has("dialogQuit")) {
                JSONObject dialogJSON = JsonUtil.getJSONObject(jsonObject, "dialogQuit");
                if (dialogJSON != null) {
                    // 游戏退出活动配置
                    SdkSettings.setExitGameData(context, dialogJSON.toString());
                }
            } else {
                SdkSettings.setExitGameData(context, "");
            }
            // 以下是顶部滚动信息
            if (jsonObject.has("topScroll")) {
                JSONObject topScrollJSON = JsonUtil.getJSONObject(jsonObject, "topScroll");
                if (topScrollJSON != null) {
                    String content = JsonUtil.getString(topScrollJSON, "content");// 滚动内容
                    String url = JsonUtil.getString(topScrollJSON, "url");

                    if (!TextUtils.isEmpty(content)) {
                        SdkSettings.setScrollMessageText(context, content);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        SdkSettings.setScrollMessageUrl(context, url);
                    }
                }
            } else {
                SdkSettings.setScrollMessageText(context, "");
                SdkSettings.setScrollMessageUrl(context, "");
            }

            httpCallBack.onSuccess("自营SDK初始化完成");
        } catch (Exception e) {
            e.printStackTrace();
            // 使用预定义的错误消息
            httpCallBack.onFail(platformInitErrorCode, platformInitErrorMessage);
        }
    }

    public List<GameBean> parseGameList(String result) {
        // Returns null for empty input, for display_type 1, for any type other than 2, and on a
        // JSON error, so null alone does not tell these cases apart. Type 1 stores the image and
        // target URLs in static ServerUrls fields instead of returning items.
        try {
            if (TextUtils.isEmpty(result)) {
                return null;
            } else {
                JSONObject jsonObject = new JSONObject(result);
                int type = JsonUtil.getInt(jsonObject, "display_type");
                //海报样式
                if (type == 1) {
                    //设置"备用地址"
                    ServerUrls.reservedUrl = JsonUtil.getString(jsonObject, "image_url");
                    //设置"备用地址跳转地址"
                    ServerUrls.spareUrl = JsonUtil.getString(jsonObject, "target_url");
                    return null;
                    //列表样式
                } else if (type == 2) {
                    // Adds up to three items in the fixed order app_game_1, app_game_2,
                    // app_game_3. Missing keys are skipped, so the list may be empty.
                    List<GameBean> gameBeans = new ArrayList<>();
                    if (jsonObject.has("app_game_1")) {
                        addGameItem(gameBeans, "app_game_1", jsonObject);
                    }

                    if (jsonObject.has("app_game_2")) {
                        addGameItem(gameBeans, "app_game_2", jsonObject);
                    }

                    if (jsonObject.has("app_game_3")) {
                        addGameItem(gameBeans, "app_game_3", jsonObject);
                    }
                    return gameBeans;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The item value is read as a string and parsed again. A malformed entry throws, which makes
     * parseGameList return null for the whole list.
     */
    private void addGameItem(List<GameBean> list, String key, JSONObject jsonObject) throws JSONException {
        GameBean gameBean = new GameBean();
        JSONObject json = new JSONObject(JsonUtil.getString(jsonObject, key));
        gameBean.setAppName(JsonUtil.getString(json, "app_name"));
        gameBean.setCategoryName(JsonUtil.getString(json, "category_name"));
        gameBean.setIconUrl(JsonUtil.getString(json, "app_icon"));
        gameBean.setDownloadUrl(JsonUtil.getString(json, "dow_url"));
        list.add(gameBean);
    }

    public void handleBoundMobile(String result, BundleResultCallback resultCallback2) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject object = JsonUtil.getJSONObject(jsonObject, "data");
            // An empty mobile is reported through onFail as an account without a bound phone;
            // otherwise the number is returned under "mobile".
            String mobile = JsonUtil.getString(object, "mobile");
            if (TextUtils.isEmpty(mobile)) {
                resultCallback2.onFail("该帐号没有绑定信息，请输入已绑定手机号的帐号");
            } else {
                if (resultCallback2 != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    resultCallback2.onSuccess(bundle);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultCallback2.onFail("获取绑定信息时，数据解析失败");
        }
    }
}
