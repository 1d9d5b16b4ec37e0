/*
 * Base for a channel-specific platform built on PlatformManager's shared state and flow. Every
 * m-prefixed MsdkInterfaceExpand hook has an empty default here, so a subclass overrides only the
 * hooks its channel needs. doInit registers this instance with the manager before running the
 * manager's own initialization. The remaining methods read and write fields held in
 * PlatformManager: context, config bean, facade, callback, pay extra data, role info and the
 * money-input flag.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.interfaces.MsdkInterfaceExpand;
import com.torvato.sdk.m.model.bean.MsdkBean;
import com.torvato.sdk.session.app.SdkFacade;

import java.util.HashMap;

public abstract class PlatformCore extends PlatformManager implements MsdkInterfaceExpand {


    public PlatformCore() {
    }


    @Override
    public void doInit(Context context, String data, IFoxMsdkCallback callback) {
        // Registers this subclass and its context first, so the manager's init that follows
        // already has the platform set.
        setPlatform(this, context);
        super.doInit(context, data, callback);
    }

    /**
     * An hook that is not overridden does nothing and raises no error, so a missing override fails
     * silently.
     */
    @Override
    public void mInit(Context context) {

    }





    @Override
    public void mUserPay(Context context, HashMap<String, String> params) {

    }

    @Override
    public void mUserLogout(Context context) {

    }

    /**
     * Not part of the interface; an empty hook that subclasses may override.
     */
    public void prePermission(Context context) {

    }


    @Override
    public void mUserLogin(Context context) {

    }

    @Override
    public void mUserSwitch(Context context) {

    }

    @Override
    public void mRoleCreate(HashMap<String, String> roleinfo) {

    }

    @Override
    public void mRoleUpgrade(HashMap<String, String> roleinfo) {

    }

    @Override
    public void mRoleUpdate(HashMap<String, String> roleinfo) {

    }

    @Override
    public void mRoleEnterGame(HashMap<String, String> roleinfo) {

    }


    @Override
    public void mExitGame(Context context) {

    }

    @Override
    public void mOnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void mOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void mOnDestroy() {

    }

    @Override
    public void mOnPause() {

    }

    @Override
    public void mOnRestart() {

    }

    @Override
    public void mOnStop() {

    }

    @Override
    public void mOnStart() {

    }

    @Override
    public void mOnResume() {
    }

    @Override
    public void mOnNewIntent(Intent intent) {

    }

    /**
     * Permission results reach a subclass only if it overrides this hook.
     */
    @Override
    public void mOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    //扩展
    @Override
    public void mOpenUserNameAuth(Context context, boolean isClose) {

    }







    /**
     * Writes the manager's moneySelectEnabled flag; this pair is the only accessor for it shown
     * here.
     */
    public void setNeedInputMoney(boolean enable) {
        moneySelectEnabled = enable;
    }

    public boolean isNeedInputMoney() {
        return moneySelectEnabled;
    }

    public Context getPlatformContext() {
        return context;
    }

    /**
     * These setters replace the manager's shared fields directly, so any later manager call reads
     * the new value.
     */
    public void setPlatformContext(Context context) {
        this.context = context;
    }

    public MsdkBean getPlatformConfig() {
        return msdkBean;
    }

    public void setPlatformConfig(MsdkBean msdkBean) {
        this.msdkBean = msdkBean;
    }

    /**
     * Only a getter is offered for the facade, so it cannot be replaced through this class.
     */
    public SdkFacade getPlatformSingle() {
        return sdkManager;
    }

    public IFoxMsdkCallback getPlatformCallBack() {
        return callback;
    }

    public void setPlatformCallBack(IFoxMsdkCallback callback) {
        this.callback = callback;
    }

    public String getPlatformPayData() {
        return payExtra;
    }

    public void setPlatformPayData(String payExtra) {
        this.payExtra = payExtra;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller's edits change the manager's role
     * info.
     */
    public HashMap<String, String> getRoleInfos() {
        return roleInfos;
    }

    public void setRoleInfos(HashMap<String, String> roleInfos) {
        this.roleInfos = roleInfos;
    }

    /**
     * Defaults to the empty string; a subclass overrides it to supply channel data.
     */
    public String getExtData(Context context){
        return "";
    }
}
