/*
 * Public entry point for SDK work. Init, login, switch, pay, logout, role events, exit, Activity
 * lifecycle and permission results all pass unchanged to one MsdkManager held in delegate. It also
 * opens the customer service or super VIP web page when ApiUrls holds a non-empty address, and
 * shows a short toast otherwise. The identifier getters each read a field from the app config
 * returned by GameIniLoader.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.msdk.http.ApiUrls;
import com.torvato.sdk.m.interfaces.MsdkInterface;
import com.torvato.sdk.m.model.GameIniLoader;
import com.torvato.sdk.m.model.bean.MAppBean;
import com.torvato.sdk.mobile.utils.SdkEntry;

import java.util.HashMap;

public class MsdkCore implements MsdkInterface {

    /**
     * Created with the core and never reassigned here; every forwarded call goes to this one
     * manager instance.
     */
    public MsdkManager delegate = new MsdkManager();

    /**
     * SDK初始化
     */
    @Override
    public void doInit(Context context, String data, IFoxMsdkCallback callback) {

        delegate.doInit(context, data, callback);

    }

    /**
     * 用户登录
     */
    @Override
    public void userLogin(Context context) {

        delegate.userLogin(context);
    }

    /**
     * 用户切换
     */
    @Override
    public void userSwitch(Context context) {


        delegate.userSwitch(context);
    }


    /**
     * 用户pay
     */
    @Override
    public void userPay(Context context, HashMap<String, String> params) {

        delegate.userPay(context, params);
    }

    /**
     * 用户登出
     */
    @Override
    public void userLogout(Context context) {

        delegate.userLogout(context);
    }

    /**
     * 开启SDK客服服务
     */
    public void openSdkCustomerService(Context context) {
        // TextUtils.isEmpty treats null and "" alike, so either value leads to the toast instead
        // of opening a page.
        if (!TextUtils.isEmpty(ApiUrls.customerServiceUrl)) {
            // A new SdkEntry is created for each request and its instance method opens the page,
            // while the VIP page below uses a static dialog helper.
            new SdkEntry().openCustomerService(context, ApiUrls.customerServiceUrl);
        } else {
            Toast.makeText(context, CommonUtil.getStringByName("torvato_tips_url_not_exit", context), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开启SDK用户超级VIP信息服务
     */
    public void openUserSuperVip(Context context) {
        // Same empty-address rule as customer service: null or "" shows the same toast text.
        if (!TextUtils.isEmpty(ApiUrls.superVipUrl)) {
            SdkEntry.showWebDialog(context, ApiUrls.superVipUrl, true, true, new CoreResultCallback(this));
        } else {
            Toast.makeText(context, CommonUtil.getStringByName("torvato_tips_url_not_exit", context), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送红包信息
     */
    public void sendredpacket(String msgbox) {

        // The message text goes to reportAction unchanged, with no check here for null or empty
        // input.
        delegate.reportAction(msgbox);
    }

    /**
     * 获取应用配置信息实体
     */
    public MAppBean getAppConfig(Context context) {
        // Calls GameIniLoader every time; each getter below calls this again rather than keeping a
        // result.
        return GameIniLoader.loadGameConfig(context);
    }

    /**
     * 获取游戏GID
     */
    public String getGid(Context context) {
        // None of these getters checks for null, so a null config throws NullPointerException
        // here.
        return getAppConfig(context).getGid();
    }

    /**
     * 获取游戏MID
     */
    public String getMid(Context context) {
        return getAppConfig(context).getMid();
    }

    /**
     * 获取对接父渠道Pmid
     */
    public String getPMid(Context context) {
        return getAppConfig(context).getP_mid();
    }

    /**
     * 获取Pid
     */
    public String getPid(Context context) {
        return getAppConfig(context).getPid();
    }

    /**
     * 获取SDK版本号
     */
    public String getSdkVer(Context context) {
        return getAppConfig(context).getSdkVer();
    }

    /**
     * Role maps are passed through as given; serverSelect below takes the same kind of map.
     */
    @Override
    public void roleEnterGame(HashMap<String, String> roleinfo) {
        delegate.roleEnterGame(roleinfo);

    }

    @Override
    public void roleCreate(HashMap<String, String> roleinfo) {
        delegate.roleCreate(roleinfo);
    }

    @Override
    public void roleLevelUp(HashMap<String, String> roleinfo) {
        delegate.roleLevelUp(roleinfo);

    }

    @Override
    public void roleChangeName(HashMap<String, String> roleinfo) {
        delegate.roleChangeName(roleinfo);

    }

    @Override
    public void serverSelect(HashMap<String, String> roleinfo) {
        delegate.serverSelect(roleinfo);
    }

    /**
     * 退出游戏
     */
    @Override
    public void doExitGame(Context context) {
        delegate.doExitGame(context);

    }

    /**
     * Does nothing itself; the host Activity must call these from its matching methods for the
     * manager to see the events.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void onRestart() {
        delegate.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        delegate.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * isClose is passed through untouched for the manager to act on.
     */
    @Override
    public void openUserNameAuth(Context context, boolean isClose) {
        delegate.openUserNameAuth(context, isClose);
    }

}
