/*
 * Log hook implementation of PlatformLogInterface. Only LogRegister, LogLogin and LogPayFinish
 * write output: each logs the whole bundle through SdkLogger.logInfo when its "state" entry is
 * "success". The three role hooks read role and server fields from the map with the same keys as
 * the SUBMIT_ constants and take no further action. All remaining lifecycle hooks have empty
 * bodies.
 */
package com.torvato.sdk.m.platform;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.PlatformLogInterface;
import com.torvato.sdk.mobile.utils.SdkLogger;

import java.util.HashMap;

public class PlatformLogger implements PlatformLogInterface {

    /**
     * The context is not stored, so every instance behaves the same whatever context it is built
     * with.
     */
    public PlatformLogger(Context context) {

    }


    @Override
    public void LogInit(Context mActivity) {


    }

    @Override
    public void LogRegister(Bundle mState) {
        // mState must be non-null, because getString is called on it before any check.
        String platform = mState.getString("loginType");
        String state = mState.getString("state");

        // The literal is on the left, so a missing "state" entry (null) skips the log instead of
        // throwing. Any value other than exactly "success", such as "fail", produces no output.
        if ("success".equals(state)) {
            SdkLogger.logInfo("注册成功：" + mState.toString());
        }
    }

    @Override
    public void LogLogin(Bundle mState) {
        String platform = mState.getString("loginType");
        String state = mState.getString("state");

        // Same rule as registration: the bundle's toString is logged only when state equals
        // "success".
        if ("success".equals(state)) {
            SdkLogger.logInfo("登录成功：" + mState.toString());
        }
    }

    @Override
    public void LogPayFinish(Bundle mState) {
        // These keys match the PAY_ constants in MsdkConstant, for example "order_no_m" and
        // "server_id". The login-type key read elsewhere in this class is not among them.
        String sdk = mState.getString("payType");
        String money = mState.getString("money");
        String order_no_m = mState.getString("order_no_m");
        String order_name = mState.getString("order_name");
        String roleId = mState.getString("role_id");
        String roleName = mState.getString("role_name");
        String roleLevel = mState.getString("role_level");
        String serverId = mState.getString("server_id");
        String serverName = mState.getString("server_name");
        String state = mState.getString("state");

        // Only a successful payment is logged, and the log carries the full bundle text rather
        // than the individual fields read above.
        if ("success".equals(state)) {
            SdkLogger.logInfo("支付成功：" + mState.toString());
        }
    }

    @Override
    public void LogStart() {

    }

    @Override
    public void LogResume() {
    }

    @Override
    public void LogNewIntent(Intent intent) {
    }

    @Override
    public void LogActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void LogRestart() {

    }

    @Override
    public void LogPause() {


    }

    @Override
    public void LogStop() {

    }

    @Override
    public void LogDestroy() {


    }

    @Override
    public void LogConfigurationChanged(Configuration newConfig) {


    }

    @Override
    public void LogRoleCreate(HashMap<String, String> roleMap) {

        // roleMap must be non-null. Absent keys only give null from HashMap.get, with no error.
        String roleId = roleMap.get("role_id");
        String roleName = roleMap.get("role_name");
        String roleLevel = roleMap.get("role_level");
        String serverId = roleMap.get("server_id");
        String serverName = roleMap.get("server_name");
        String balance = roleMap.get("role_balance");
        String role_vip = roleMap.get("role_vip");
        String role_partyname = roleMap.get("role_partyname");
        String role_extra = roleMap.get("role_extra");


    }

    @Override
    public void LogRoleLevelUp(HashMap<String, String> roleMap) {
        String roleId = roleMap.get("role_id");
        String roleName = roleMap.get("role_name");
        String roleLevel = roleMap.get("role_level");
        String serverId = roleMap.get("server_id");
        String serverName = roleMap.get("server_name");
        String balance = roleMap.get("role_balance");
        String role_vip = roleMap.get("role_vip");
        String role_partyname = roleMap.get("role_partyname");
        String role_extra = roleMap.get("role_extra");


    }

    @Override
    public void LogRoleEnterGame(HashMap<String, String> roleMap) {
        String roleId = roleMap.get("role_id");
        String roleName = roleMap.get("role_name");
        String roleLevel = roleMap.get("role_level");
        String serverId = roleMap.get("server_id");
        String serverName = roleMap.get("server_name");
        String balance = roleMap.get("role_balance");
        String role_vip = roleMap.get("role_vip");
        String role_partyname = roleMap.get("role_partyname");
        String role_extra = roleMap.get("role_extra");

    }
}
