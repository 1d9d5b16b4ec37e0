/*
 * Defines the fixed strings the SDK layer uses as keys and values in maps and bundles. They cover
 * payment fields, role and server fields, error action types, login, switch and pay callback
 * results, and the names of role events. Some constants share one string: PAY_ROLE_ID and
 * SUBMIT_ROLE_ID are both "role_id", so one map can be read with either set. VivoSDK and
 * PlatformLogger read their maps with the same literal strings rather than these constants, so
 * changing a value here does not change what those classes look up.
 */
package com.torvato.sdk.m.model.constant;

/**
 * SDK常量
 */
public class MsdkConstant {

    /**
     * SDK主机
     */
    public static final String SDK_HOST = "sdkhost.example";
    /**
     * SDK平台
     */
    public static final String SDK_OS = "android";
    /**
     * SDK版本名
     */
    public static final String SDK_VERSION_NAME = "2.0.0";

    /**
     * Key with the value "sdktype" and no doc comment. Like every field in this class, it is a
     * compile-time constant, so classes that use it embed the literal and must be recompiled after
     * any change.
     */
    public static final String SDKTYPE = "sdktype";


    /**
     * Token参数名
     */
    public static final String TOKEN = "token";

    //-----------------------------------------------------------------------------------

    /**
     * 支付金额 参数名
     */
    public static final String PAY_MONEY = "money";
    /**
     * 游戏合作商订单ID
     */
    public static final String PAY_ORDER_NO_M = "order_no_m";
    /**
     * 订单附加数据
     */
    public static final String PAY_ORDER_EXTRA_M = "order_ext_m";
    /**
     * 订单ID
     */
    public static final String PAY_ORDER_ID = "order_id";
    /**
     * 订单名称
     */
    public static final String PAY_ORDER_NAME = "order_name";
    /**
     * 订单号
     */
    public static final String PAY_ORDER_NO = "order_no";
    /**
     * 渠道SDK的订单数据
     */
    public static final String PAY_ORDER_CCH_DATA = "order_cch_data";
    /**
     * 额外数据
     */
    public static final String PAY_ORDER_EXTRA = "order_ext";

    /**
     * 角色ID
     */
    public static final String PAY_ROLE_ID = "role_id";
    /**
     * 角色名称
     */
    public static final String PAY_ROLE_NAME = "role_name";
    /**
     * 角色等级
     */
    public static final String PAY_ROLE_LEVEL = "role_level";
    /**
     * 服务区ID
     */
    public static final String PAY_SERVER_ID = "server_id";
    /**
     * 服务区名称
     */
    public static final String PAY_SERVER_NAME = "server_name";

    //-----------------------------------------------------------------------------------

    /**
     * SDK返回的错误类型
     */
    public static final String ERROR_ACTION_INIT = "error_init";
    /**
     * SDK返回的错误类型
     */
    public static final String ERROR_ACTION_LOGIN = "error_login";
    /**
     * SDK返回的错误类型
     */
    public static final String ERROR_ACTION_PAY = "error_pay";
    /**
     * SDK返回的错误类型
     */
    public static final String ERROR_ACTION_SWITCH = "error_switch";
    /**
     * SDK返回的错误类型
     */
    public static final String ERROR_ACTION_PUSH = "error_push";

    //-----------------------------------------------------------------------------------
    /**
     * SDK登陆成功
     */
    public static final String CALLBACK_LOGIN_SUCCESS = "login_success";
    /**
     * SDK登陆失败
     */
    public static final String CALLBACK_LOGIN_FAIL = "login_fail";
    /**
     * SDK登陆取消
     */
    public static final String CALLBACK_LOGIN_CANCEL = "login_cancel";

    /**
     * SDK切换账号成功
     */
    public static final String CALLBACK_SWITCH_SUCCESS = "switch_success";
    /**
     * SDK切换账号失败
     */
    public static final String CALLBACK_SWITCH_FAIL = "switch_fail";
    /**
     * SDK切换账号取消
     */
    public static final String CALLBACK_SWITCH_CANCEL = "switch_cancel";

    /**
     * SDK支付成功
     */
    public static final String CALLBACK_PAY_SUCCESS = "pay_success";
    /**
     * SDK支付失败
     */
    public static final String CALLBACK_PAY_FAIL = "pay_fail";
    /**
     * SDK支付取消
     */
    public static final String CALLBACK_PAY_CANCEL = "pay_cancel";

    //-----------------------------------------------------------------------------------
    /**
     * 角色名
     */
    public static final String SUBMIT_ROLE_NAME = "role_name";
    /**
     * 角色等级
     */
    public static final String SUBMIT_ROLE_LEVEL = "role_level";
    /**
     * 角色ID
     */
    public static final String SUBMIT_ROLE_ID = "role_id";


    /**
     * 服务器ID
     */
    public static final String SUBMIT_SERVER_ID = "server_id";
    /**
     * 服务器名称
     */
    public static final String SUBMIT_SERVER_NAME = "server_name";


    /**
     * 角色户口余额
     */
    public static final String SUBMIT_ROLE_BALANCE = "role_balance";
    /**
     * 角色VIP登记
     */
    public static final String SUBMIT_ROLE_VIP = "role_vip";


    /**
     * 角色工会名
     */
    public static final String SUBMIT_ROLE_PARTYNAME = "role_partyname";
    /**
     * 额外数据
     */
    public static final String SUBMIT_EXTRA = "role_extra";


    /**
     * 角色战斗力
     */
    public static final String SUBMIT_ROLE_FIGHTVALUE = "role_fightvalue";
    /**
     * 角色职业
     */
    public static final String SUBMIT_ROLE_PROFESSION = "role_profession";
    /**
     * 角色性别
     */
    public static final String SUBMIT_ROLE_GENDER = "role_gender";

    /**
     * 角色旧名称
     */
    public static final String SUBMIT_ROLE_NAME_OLD = "role_oldname";

    /*
        SDK动作
     */
    /**
     * 选择服务区
     */
    public static final String SUBMIT_ACTION_SERVER_SELECT = "serverSeclet";
    /**
     * 创建角色
     */
    public static final String SUBMIT_ACTION_ROLE_CREATE = "roleCreate";
    /**
     * 进入游戏
     */
    public static final String SUBMIT_ACTION_ROLE_ENTERGAME = "enterGame";
    /**
     * 角色等级提升
     */
    public static final String SUBMIT_ACTION_ROLE_UPLEVEL = "roleUplevel";
    /**
     * 修改角色名
     */
    public static final String SUBMIT_ACTION_ROLE_CHANGENAME = "changeName";
    /**
     * 角色退出登录
     */
    public static final String SUBMIT_ACTION_ROLE_EXITGAME = "exitGame";

    /**
     * 收集角色等级变换时间时间
     */
    public static final String SUBMIT_TIME_LEVELUP = "role_leveltime";

    /**
     * 创建角色的时间
     */
    public static final String SUBMIT_TIME_CREATE = "role_createtime";




}
