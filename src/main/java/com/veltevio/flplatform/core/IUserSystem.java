/*
 * Callbacks the native layer invokes on the host activity: platform services such as restart,
 * clipboard, JS calls and channel name, plus user-centre actions, each reached from NativeHandle
 * by a Config message code.
 */
package com.veltevio.flplatform.core;

import org.json.JSONObject;

public interface IUserSystem
{

    /////////////////
    // 为主要的平台服务
    /////////////////
    public void restart();

    public void copyToClipBoard(String text);

    public void callJS(String function);

    public void getChannelName();

    ///////////////////////
    // 用户中心回调
    ///////////////////////
    public void onExitGameDialog();

    public void onFinallyExitGame();

    public void onGoLogin();

    public void onGoLogout();

    public void onGoSwitchUser();

    public void onGoPurchase(JSONObject jsonObj);

    public void onShowTool(JSONObject jsonObj);

    public void invokeLog(JSONObject jsonObj);

    public void executeCommand(JSONObject jsonObj);
}
