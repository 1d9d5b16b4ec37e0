/*
 * Constants shared across the platform layer: carrier codes that SIMOperator.getSIMOperator
 * returns, the Message.what codes that NativeHandle.handleMessage switches on, and event-name
 * strings. The message codes are the contract between senders such as MainActivity and the
 * handler, so a value changed here changes which case a message reaches. Codes with no case in
 * handleMessage, such as MSG_OPEN_URL, MSG_INIT_WEBVIEW or MSG_GO_AGENTUPDATE, fall to its default
 * branch and do nothing.
 */
package com.veltevio.flplatform.core;

public class Config
{
    public static final String LOG_TAG_PREFIX = "FlPlatform";

    ///////////////
    // 支付
    ///////////////
    public static final int PAYMENT_CMCC = 1;
    public static final int PAYMENT_CHINANET = 2;
    public static final int PAYMENT_UNICOM = 3;
    /**
     * The two negative codes separate a missing SIM (empty or null operator string) from a SIM
     * whose operator matches none of the known codes.
     */
    public static final int PAYMENT_NO_SIM = -1;
    public static final int PAYMENT_UNDEFINED = -2;

    ///////////////
    // 消息定义
    ///////////////
    public static final int MSG_START = 100;
    /**
     * Codes must stay distinct, since handleMessage picks its case by value alone; MSG_START has a
     * case that does nothing.
     */
    public static final int MSG_TOAST = 101;
    public static final int MSG_CALL_JS = 102;
    public static final int MSG_RESTART = 103;
    public static final int MSG_COPY_STR = 104;
    public static final int MSG_GET_CHANNEL_NAME = 105;

    // 网络
    public static final int MSG_OPEN_URL = 110;

    // webview
    public static final int MSG_INIT_WEBVIEW = 120;
    public static final int MSG_SET_FRAME_WEBVIEW = 130;
    public static final int MSG_SHOW_WEBVIEW = 140;
    public static final int MSG_CLOSE_WEBVIEW = 150;

    // 视频
    public static final int MSG_PLAY_VIDEO = 160;

    // 分享
    public static final int MSG_SHARE = 170;

    // 用户中心相关
    public static final int MSG_DIALOG_EXIT = 180;//弹框exit
    /**
     * Dispatched to IUserSystem.onFinallyExitGame, while MSG_DIALOG_EXIT goes to onExitGameDialog.
     */
    public static final int MSG_CONFIRM_EXIT = 190;
    public static final int MSG_GO_LOGIN = 200; //登录
    public static final int MSG_GO_LOGOUT = 201; //退出
    public static final int MSG_GO_SWITCHUSER = 202; //切换帐号
    public static final int MSG_GO_PURCHASE = 210;
    public static final int MSG_GO_SHOWTOOL = 220;

    public static final int MSG_GO_INVOKELOG = 230;

    public static final int MSG_GO_AGENTUPDATE = 240;

    public static final int MSG_GO_EXECUTECOMMAND = 250;

    ///////////////////
    // Lua 回调事件名
    ///////////////////
    public static final String LUA_EVENT_PLATFORM_USER_LOGOUT_DONE = "onPlatformUserLogoutDone"; ///  调用 logout后回调
    public static final String LUA_EVENT_APP_ON_ACTIVITY_CREATE = "onActivityCreate_FLPlatform";
    public static final String LUA_EVENT_APP_ON_ACTIVITY_START = "onActivityStart_FLPlatform";
    public static final String LUA_EVENT_APP_ON_ACTIVITY_RESUME = "onActivityResume_FLPlatform";
    public static final String LUA_EVENT_APP_ON_ACTIVITY_PAUSE = "onActivityPause_FLPlatform";
    public static final String LUA_EVENT_APP_ON_ACTIVITY_STOP = "onActivityStop_FLPlatform";
    public static final String LUA_EVENT_APP_ON_ACTIVITY_DESTORY = "onActivityDestory_FLPlatform";
    public static final String LUA_EVENT_APP_ON_GAME_RERUN = "onActivityRerun_FLPlatform"; /// 游戏中重新运行
}
