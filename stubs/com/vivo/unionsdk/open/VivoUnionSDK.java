/*
 * Stand-in for the vivo union SDK's entry class (com.vivo.unionsdk.open.VivoUnionSDK), which cannot be had here.
 * Only what m/platform/VivoSDK and VivoApplication call. Its login answers through the registered account callback
 * with a vivo account whose token the SDK server stand-in accepts; exit asks in a dialog; pay answers unpaid.
 * Tests (never the app) may call setLoginCancel, setPayResult and read reportedRoles.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VivoUnionSDK {

    public static final List<VivoRoleInfo> reportedRoles = new ArrayList<>();
    private static final Map<String, String> issuedTokens = new HashMap<>();
    private static VivoAccountCallback accountCallback;
    private static boolean loginCancel;
    private static boolean payPaid;

    /**
     * Empty in this stub, so appId and debug are ignored; the real SDK initializes itself here.
     */
    public static void initSdk(Context context, String appId, boolean debug) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loginCancel) {
                    accountCallback.onVivoAccountLoginCancel();
                    return;
                }
                // Every login in this stub gives this same openId, whereas the real SDK gives the
                // signed-in account's.
                String openId = "a1b2c3d4e5f6";
                String token = UUID.randomUUID().toString();
                synchronized (issuedTokens) {
                    issuedTokens.put(token, openId);
                }
                accountCallback.onVivoAccountLogin("vivo玩家", openId, token);
            }
        });
    }

    public static String getChannelInfo(Context context) {
        return "";
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .setCancelable(false).show();
    }

    public static void pay(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        // Opens no payment screen; the result is whatever setPayResult last set, unpaid by
        // default.
        final boolean paid = payPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(payInfo.cpOrderNumber, paid, paid ? "支付成功" : "支付未完成");
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        reportedRoles.add(roleInfo);
    }

    /** vivo's server-side token check, as the SDK server stand-in makes it: the openId, or null. */
    public static String verifyAuthToken(String authToken) {
        synchronized (issuedTokens) {
            return issuedTokens.get(authToken);
        }
    }

    /** Test's own call: the next logins are cancelled by the player. */
    public static void setLoginCancel(boolean cancel) {
        loginCancel = cancel;
    }

    /** Test's own call: the next payments end paid (default unpaid). */
    public static void setPayResult(boolean paid) {
        payPaid = paid;
    }
}
