/*
 * Turns JSON response strings from the SDK's HTTP calls into callback results and stored settings.
 * Each public method takes one response, parses it with org.json, writes values into SdkSettings,
 * FloatConfig, ServerUrls, ApiConfig or the account store, and then either reports to a
 * caller-supplied callback or returns a list. The handlers share only the Context passed to the
 * constructor, which is used for settings access, decryption and dialogs. Login is the longest
 * path: it decrypts user info, stores identity and token, configures the floating ball, may save
 * the account or open a web dialog, then calls back and shows a success dialog.
 */
package com.torvato.sdk.core.response;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.torvato.sdk.app.floatwindow.FloatConfig;
import com.torvato.sdk.app.login.AutoLoginSuccessDialog;
import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.framework.crypto.GameCipher;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.JsonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.confuse.bean.GameBean;
import com.torvato.sdk.confuse.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:响应处理器
 */
public class SdkResponseHandler {

    /**
     * Used for every settings read and write, decryption and dialog in this class; it is public
     * and mutable, so replacing it changes where later handlers store their data.
     */
    public Context context;

    //解析数据错误
    public final int parseErrorCode = 100100;
    /**
     * Failure code that handleInit reports with initParseError when any step of init parsing
     * throws.
     */
    public final int initErrorCode = 100101;
    public final int authErrorCode = 100102;

    /**
     * Message paired with parseErrorCode on handleResponse's failure path.
     */
    public final String dataParseError = "数据解析错误";
    /**
     * Message paired with initErrorCode in handleInit's catch block.
     */
    public final String initParseError = "平台初始化数据解析失败";
    public final String skinParseError = "更新换肤资源数据解析失败";
    /**
     * Message sent through the login callback when the login JSON cannot be parsed.
     */
    public final String loginParseError = "登录时数据解析失败";

    public SdkResponseHandler(Context context){
        this.context = context;
    }

    /**
     * 基础handle
     * */
    public void handleResponse(String json, HttpCallBack callBack){
        // Only an integer code of 200 counts as success, and the callback then gets the untouched
        // original string so it can parse further itself; any other code forwards the server's
        // code and msg.
        try{
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 200){
                callBack.onSuccess(json);
            }else{
                // If msg is absent, getString throws and the catch reports parseErrorCode instead
                // of the server's own code.
                callBack.onFail(code,jsonObject.getString("msg"));
            }
        }catch (Exception e){
            // Catches any Exception, so a failure thrown from inside callBack.onSuccess also leads
            // to onFail being called with 100100 and dataParseError.
            e.printStackTrace();
            callBack.onFail(parseErrorCode,dataParseError);
        }
    }

    /**
     * 登录成功的处理
     * skipSaveUserinfo为true时跳过保存帐号
     * */
    public void handleLoginResult(String json, String password,Boolean isPhone, boolean skipSaveUserinfo, final SdkResultCallback callback){
       // A non-empty password typed by the caller takes priority over the pwd field in the
       // decrypted user info. isPhone selects the phone self-login path, and skipSaveUserinfo
       // stops the account from being added to UserInfoStore. Only JSONException is caught here.
       try{
           JSONObject jsonObject = new JSONObject(json);
           JSONObject data = JsonUtil.getJSONObject(jsonObject,"data");
           //解密UInfo字符串
           String uinfo_str = JsonUtil.getString(data,"uinfo");
           // The uinfo field inside data is encrypted text; decryptForGame turns it into JSON
           // text, and if that text is not valid JSON the JSONException path reports
           // loginParseError.
           String uinfo = GameCipher.decryptForGame(context,uinfo_str);
           LogUtil.d("[uinfo] decrypted");
           JSONObject uinfoJson = new JSONObject(uinfo);
           //拿到uid,uname,vname
           String uid = JsonUtil.getString(uinfoJson,"uid");
           String uname = JsonUtil.getString(uinfoJson,"uname");
           String vname = JsonUtil.getString(uinfoJson,"vname");
           String token = JsonUtil.getString(data,"access_token");
           // Identity is written to SdkSettings first because the account save and the result
           // bundle below read it back from there, not from these locals.
           SdkSettings.setUserId(context,uid);
           SdkSettings.setUserName(context,uname);
           SdkSettings.setUserVname(context,vname);
           SdkSettings.setUserPassword(context, JsonUtil.getString(uinfoJson,password));
           // The last write decides the stored password: for example, password "" stores uinfo's
           // pwd, while password "abc" stores "abc".
           if (!TextUtils.isEmpty(password)){
               SdkSettings.setUserPassword(context,password);
           }else{
               SdkSettings.setUserPassword(context, JsonUtil.getString(uinfoJson,"pwd"));
           }
           //如果是手机号自营登录
           if (isPhone){
               // Phone login marks self-login, stores the bound mobile from bind_info, and also
               // saves the token under the phone number as its key so the token can later be
               // looked up by that number.
               SdkSettings.setSelfLogin(context,true);
               JSONObject bind_info = JsonUtil.getJSONObject(uinfoJson,"bind_info");
               String bind_phone = JsonUtil.getString(bind_info,"mobile");
               SdkSettings.setPhoneNumber(context,bind_phone);
               //保存手机号和token的对应关系
               SdkSettings.setStringData(context,bind_phone,token);
           }else{
               SdkSettings.setSelfLogin(context,false);
           }

           // The token is stored for both phone and account logins.
           SdkSettings.setUserToken(context,token);

           //解析是否显示悬浮窗
           FloatConfig settings = new FloatConfig(context);
           // The floating ball is shown only when float.display is exactly "1"; a missing float
           // object or any other value hides it, and in those cases none of the per-entry flags
           // below are written.
           if (data.has("float")){
               JSONObject floatObj = JsonUtil.getJSONObject(data,"float");
               String display = JsonUtil.getString(floatObj,"display");
               if (!TextUtils.isEmpty(display) && "1".equals(display)){
                   settings.setBallShown(true);
                   System.out.println("设置是否打开悬浮窗:"+settings.isBallShown());
                   JSONObject floatConf = JsonUtil.getJSONObject(floatObj,"conf");
                   JSONObject userCenterFloat = JsonUtil.getJSONObject(floatConf,"user_center");
                   JSONObject msgCenterFloat = JsonUtil.getJSONObject(floatConf,"msg_center");
                   JSONObject giftCenterFloat = JsonUtil.getJSONObject(floatConf,"gift_center");
                   JSONObject gameCenterFloat = JsonUtil.getJSONObject(floatConf,"game_center");
                   JSONObject serverCenterFloat = JsonUtil.getJSONObject(floatConf,"server_center");
                   JSONObject gameForumFloat = JsonUtil.getJSONObject(floatConf,"game_forum");

                   String userCenter = JsonUtil.getString(userCenterFloat,"display");
                   String msgCeter = JsonUtil.getString(msgCenterFloat,"display");
                   String giftCenter = JsonUtil.getString(giftCenterFloat,"display");
                   String gameCenter = JsonUtil.getString(gameCenterFloat,"display");
                   String serverCenter = JsonUtil.getString(serverCenterFloat,"display");
                   String gameForum = JsonUtil.getString(gameForumFloat,"display");
                   // The user center uses the opposite default from the other entries: it is shown
                   // unless display is non-empty and not "1". For example, "" or a missing value
                   // gives true and "0" gives false.
                   if (!TextUtils.isEmpty(userCenter) && !"1".equals(userCenter)){
                       settings.setUCenterShown(false);
                   }else{
                       settings.setUCenterShown(true);
                   }
                   // The message, gift, game, service and forum entries are shown only when
                   // display is exactly "1", so an empty or missing value hides them.
                   if (!TextUtils.isEmpty(msgCeter) && "1".equals(msgCeter)){
                       settings.setMsgShown(true);
                   }else{
                       settings.setMsgShown(false);
                   }
                   if (!TextUtils.isEmpty(giftCenter) && "1".equals(giftCenter)){
                       settings.setGiftShown(true);
                   }else{
                       settings.setGiftShown(false);
                   }
                   if (!TextUtils.isEmpty(gameCenter) && "1".equals(gameCenter)){
                       settings.setGameShown(true);
                   }else{
                       settings.setGameShown(false);
                   }
                   if (!TextUtils.isEmpty(serverCenter) && "1".equals(serverCenter)){
                       settings.setCsShown(true);
                   }else{
                       settings.setCsShown(false);
                   }
                   if (!TextUtils.isEmpty(gameForum) &&"1".equals(gameForum)){
                       settings.setBbsShown(true);
                   }else{
                       settings.setBbsShown(false);
                   }
               }else{
                   settings.setBallShown(false);
               }
           }else{
               settings.setBallShown(false);
           }

            //编辑一个用户对象存到缓存
           if (!skipSaveUserinfo){
            // Built from values read back from SdkSettings, so the saved account carries the
            // password chosen above.
            UserInfo userInfo = new UserInfo();
            userInfo.setUserName(SdkSettings.getUserName(context));
            userInfo.setUserVname(SdkSettings.getUserVname(context));
            userInfo.setUserPassword(SdkSettings.getUserPassword(context));
            UserInfoStore infoStore = new UserInfoStore(context);
            infoStore.saveAccount(context,userInfo);
            LogUtil.d("[保存帐号]"+userInfo.toString());
           }

           /**
            * 启动登陆成功,弹框
            * */
           if (data.has("dialog")){
               // target_url opens in a web dialog; a touch_back_close value of "2" makes it not
               // closable by back, and any other value, including a missing one, makes it
               // closable.
               JSONObject dialog = JsonUtil.getJSONObject(data,"dialog");
               if (dialog != null){
                   String targetUrl = JsonUtil.getString(dialog,"target_url");
                   boolean backClose = "2".equals(JsonUtil.getString(dialog,"touch_back_close"))?false:true;
                   WebLauncher.showWebDialog(context,targetUrl,backClose,true,null);
               }
           }
           //app绑定参数
           String app_active ="";
           // Defaults to an empty string, so the result bundle always contains the app_active key.
           if (data.has("app_active")){
               app_active =  JsonUtil.getString(data,"app_active");
           }
           //登录成功返回回调
           if (callback != null){
               // Identity and token come from SdkSettings; is_reg and loginType come from the
               // top-level object, not from data. is_reg defaults to false when absent.
               Bundle b=new Bundle();
               b.putString("uid",SdkSettings.getUserId(context));
               b.putString("uname",SdkSettings.getUserName(context));
               b.putString("vname",SdkSettings.getUserVname(context));
               b.putString("token",SdkSettings.getUserToken(context));
               b.putString("app_active",app_active);
               if(jsonObject.has("is_reg")){
                   b.putBoolean("is_reg", JsonUtil.getBoolean(jsonObject,"is_reg"));
               }else{
                   b.putBoolean("is_reg", false);
               }
               if(jsonObject.has("loginType")){
                   b.putString("loginType",JsonUtil.getString(jsonObject,"loginType"));
               }else{
                   // Fallback login type when the server sends none: "phone" for the phone path,
                   // otherwise "account".
                   if(isPhone){
                       b.putString("loginType","phone");
                   }else{
                       b.putString("loginType","account");
                   }
               }
               // The callback runs before the success dialog, and the dialog appears only when a
               // callback was supplied; with a null callback the settings are still written but
               // nothing is shown.
               callback.onSuccess(b);
               //用于登录后展示成功弹窗
               showAccountDialog(context);
           }
       }catch (JSONException e){
           // Settings already written before the parse failure are not rolled back.
           e.printStackTrace();
           if (callback != null){
               callback.onFail(loginParseError);
           }
       }
    }
    /**
     * 显示当前登录帐号的弹框
     */
    private void showAccountDialog(Context context) {

        // The name is set after show(), using the stored vname rather than a passed value.
        AutoLoginSuccessDialog dialog = new AutoLoginSuccessDialog(context);
        dialog.show();
        dialog.setNameText(SdkSettings.getUserVname(context));

    }

    /**
     * 解析用户名称
     */
    public void parseUserName(String json, SdkResultCallback callback){
        // Uses strict getString for uname, so a missing key throws JSONException and ends in
        // onFail. With a null callback, nothing is reported either way.
        try{
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = JsonUtil.getJSONObject(jsonObject,"data");
            if (callback != null){
                Bundle b = new Bundle();
                b.putString("uname",data.getString("uname"));
                callback.onSuccess(b);
            }
        }catch (JSONException e){
            e.printStackTrace();
            if (callback != null){
                callback.onFail("获取用户名时发生错误");
            }
        }
    }

    /**
     * 支付,解析返回数据
     * */
    public void parsePayResult(String json, SdkResultCallback callback){
        // no, url and ext default to empty strings, so the bundle always carries all three keys
        // even when data lacks them.
        try{
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = JsonUtil.getJSONObject(jsonObject,"data");
            String no = "";
            String url = "";
            String ext = "";
            if (data.has("my_order_no")){
               no = JsonUtil.getString(data,"my_order_no");
            }
            if (data.has("status")){
                String status  = JsonUtil.getString(data,"status");
                // status holds Base64 text that decodes to the payment URL using the platform
                // default charset; for example "aGk=" decodes to "hi".
                url = new String(Base64.decode(status.getBytes(),Base64.DEFAULT));
            }
            if (data.has("m_ext")){
               ext = JsonUtil.getString(data,"m_ext");
            }
            if (callback != null){
                Bundle bundle = new Bundle();
                bundle.putString("no",no);
                bundle.putString("url",url);
                bundle.putString("ext",ext);
                callback.onSuccess(bundle);
            }
        }catch (JSONException e){
            e.printStackTrace();
            if (callback != null){
                callback.onFail("支付时发生错误");
            }
        }
    }


    /**
     * 初始化
     */
    public void handleInit(String json, HttpCallBack callBack){
        // The url and authConf values are JSON stored as strings, so each is parsed a second time.
        // Any exception, including from the callback's onSuccess, ends in initErrorCode with
        // initParseError.
        try{
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("url")){
                String urlStr = jsonObject.getString("url");
                JSONObject urlJson = new JSONObject(urlStr);
                // Both URL tables are loaded from the same nested object.
                ApiConfig.loadApiUrls(urlJson);
                ApiConfig.loadSideBarUrls(urlJson);
            }
            //默认自营登录的防沉迷显示
            if (jsonObject.has("authConf")){
                String authConf = jsonObject.getString("authConf");
                JSONObject authJson = new JSONObject(authConf);

                // The server's isPlayAuth, isPlayNotice and noAdultPlayMax keys feed the pay-auth,
                // pay-notice and no-adult pay-max settings below.
                boolean isLoginAuth = JsonUtil.getBoolean(authJson,"isLoginAuth");
                boolean isPlayAuth = JsonUtil.getBoolean(authJson,"isPlayAuth");
                boolean isAuthNotice = JsonUtil.getBoolean(authJson,"isAuthNotice");
                boolean isNoAdultNotice = JsonUtil.getBoolean(authJson,"isNoAdultNotice");
                boolean isPlayNotice = JsonUtil.getBoolean(authJson,"isPlayNotice");
                int noAuthNoticeTime = JsonUtil.getInt(authJson,"noAuthNoticeTime");
                int noAdultNoticeTime = JsonUtil.getInt(authJson,"noAdultNoticeTime");
                int noAdultPlayMax = JsonUtil.getInt(authJson,"noAdultPlayMax");
                boolean isNoAuthClose = JsonUtil.getBoolean(authJson,"isNoAuthClose");
                boolean isNoAdultClose = JsonUtil.getBoolean(authJson,"isNoAdultClose");

                SdkSettings.setLoginAuth(context,isLoginAuth);
                SdkSettings.setPayAuth(context,isPlayAuth);
                SdkSettings.setAuthNotice(context,isAuthNotice);
                SdkSettings.setAdultNotice(context,isNoAdultNotice);
                SdkSettings.setPayNotice(context,isPlayNotice);
                SdkSettings.setAuthNoticeTime(context,noAuthNoticeTime);
                SdkSettings.setAdultNoticeTime(context,noAdultNoticeTime);
                SdkSettings.setNoAdultPayMax(context,noAdultPlayMax);
                SdkSettings.setNoAuthClose(context,isNoAuthClose);
                SdkSettings.setNoAdultClose(context,isNoAdultClose);
            }else{
                //没有返回则使用默认的开启和关闭项
                SdkSettings.setLoginAuth(context,false);
                // When authConf is absent, the auth and notice flags are turned off and the two
                // close flags on; the notice times and the pay maximum are not written and keep
                // whatever values they held before.
                SdkSettings.setPayAuth(context,false);
                SdkSettings.setAuthNotice(context,false);
                SdkSettings.setAdultNotice(context,false);
                SdkSettings.setPayNotice(context,false);
                SdkSettings.setNoAuthClose(context,true);
                SdkSettings.setNoAdultClose(context,true);
            }
            //退出游戏弹窗数据
            if (jsonObject.has("dialogQuit")){
                // The quit dialog config is stored as its JSON text for later use; an absent key
                // clears it to "", while a present key whose value does not yield an object leaves
                // the old value.
                JSONObject dialog = JsonUtil.getJSONObject(jsonObject,"dialogQuit");
                if (dialog != null){
                    SdkSettings.setExitGameData(context,dialog.toString());
                }
            }else{
                SdkSettings.setExitGameData(context,"");
            }
            //顶部的滚动消息数据
            if (jsonObject.has("topScroll")){
                // Empty content or url values are skipped, so earlier scroll text or URL stays in
                // place; only an absent topScroll key clears both.
                JSONObject topScroll = JsonUtil.getJSONObject(jsonObject,"topScroll");
                if (topScroll != null){
                    String scrollText = JsonUtil.getString(topScroll,"content");
                    String scrollUrl = JsonUtil.getString(topScroll,"url");
                    if (!TextUtils.isEmpty(scrollText)){
                        SdkSettings.setScrollMessageText(context,scrollText);
                    }
                    if (!TextUtils.isEmpty(scrollUrl)){
                        SdkSettings.setScrollMessageUrl(context,scrollUrl);
                    }
                }
            }else{
                SdkSettings.setScrollMessageText(context,"");
                SdkSettings.setScrollMessageUrl(context,"");
            }
            // Success reports a fixed message rather than data, because all results have already
            // been written to settings.
            callBack.onSuccess("自营SDK初始化完成");
        }catch (Exception e){
            e.printStackTrace();
            callBack.onFail(initErrorCode,initParseError);
        }
    }

    /**
     * 解析游戏列表
     */
    public List<GameBean> parseGameList(String json){
        // Returns a list only for display_type 2. Type 1 instead stores image_url and target_url
        // in static ServerUrls fields and returns null; empty input, any other type, or a parse
        // failure also return null, so callers must check for null.
        try{
            if (!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new JSONObject(json);
                int displayType = JsonUtil.getInt(jsonObject,"display_type");
                if (displayType == 1){
                    String gameImgUrl = JsonUtil.getString(jsonObject,"image_url");
                    String recGameUrl = JsonUtil.getString(jsonObject,"target_url");
                    ServerUrls.reservedUrl = gameImgUrl;
                    ServerUrls.spareUrl = recGameUrl;
                }else if (displayType == 2){
                    List<GameBean> list = new ArrayList<>();
                    // Up to three entries are added in key order, and missing keys are skipped;
                    // for example, if only app_game_1 and app_game_3 exist, the list has two
                    // items.
                    if (jsonObject.has("app_game_1"))
                        addAppGame(list,"app_game_1",jsonObject);
                    if (jsonObject.has("app_game_2"))
                        addAppGame(list,"app_game_2",jsonObject);
                    if (jsonObject.has("app_game_3"))
                        addAppGame(list,"app_game_3",jsonObject);
                    return list;
                }

            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each entry's value is itself a JSON string parsed again. A JSONException here propagates to
     * parseGameList, which then returns null and discards entries already added.
     */
    private void addAppGame(List<GameBean> list,String key,JSONObject jsonObject) throws JSONException {
        GameBean gameBean = new GameBean();
        JSONObject subObj = new JSONObject(JsonUtil.getString(jsonObject,key));
        gameBean.setAppName(JsonUtil.getString(subObj,"app_name"));
        gameBean.setCategoryName(JsonUtil.getString(subObj,"category_name"));
        gameBean.setIconUrl(JsonUtil.getString(subObj,"app_icon"));
        gameBean.setDownloadUrl(JsonUtil.getString(subObj,"dow_url"));
        list.add(gameBean);
    }

    /**
     * 获取绑定的手机号
     */
    public void getBindMobile(String json, BundleResultCallback callback) {
        // An empty or missing mobile in data is reported as a failure telling the user that the
        // account has no binding, so onSuccess always carries a non-empty number.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObject = JsonUtil.getJSONObject(jsonObject, "data");
            String mobile = JsonUtil.getString(dataObject, "mobile");
            if(TextUtils.isEmpty(mobile)){
                if (callback != null){
                    callback.onFail("该帐号没有绑定信息，请输入已绑定手机号的帐号");
                }
            }else{
                if (callback != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile",mobile);
                    callback.onSuccess(bundle);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null){
                callback.onFail("获取绑定信息时，数据解析失败");
            }
        }
    }

    /**
     * 获取实名认证的账号信息
     */
    public void getRealNameInfo(String json, BundleResultCallback callback) {
        // Unlike most handlers here, callback is not null-checked, so a non-null callback is
        // required. The four fields are copied into the bundle under their JSON names and logged
        // before the callback.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObject = JsonUtil.getJSONObject(jsonObject, "data");
            boolean hasNameAuth = JsonUtil.getBoolean(dataObject,"hasNameAuth");
            boolean isAdult = JsonUtil.getBoolean(dataObject,"isAdult");
            int age = JsonUtil.getInt(dataObject,"age");
            boolean hasGuard = JsonUtil.getBoolean(dataObject,"hasGuard");
            Bundle bundle = new Bundle();
            bundle.putBoolean("hasNameAuth", hasNameAuth);
            bundle.putBoolean("isAdult", isAdult);
            bundle.putBoolean("hasGuard", hasGuard);
            bundle.putInt("age", age);
            LogUtil.log("当前用实名信息："+bundle.toString());
            callback.onSuccess(bundle);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail("获取用户实名信息是发生错误");
        }
    }

    /**
     * 获取未成年人每日金额限额
     */
    public void getDailyLimit(String json, BundleResultCallback callback) {
        // callback must be non-null; the amount from data is returned as an int under the key
        // "amount".
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObject = JsonUtil.getJSONObject(jsonObject, "data");
            int amount = JsonUtil.getInt(dataObject,"amount");
            Bundle bundle = new Bundle();
            bundle.putInt("amount", amount);
            callback.onSuccess(bundle);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail("获取未成年用户的每日金额限额，发生错误");
        }
    }
}
