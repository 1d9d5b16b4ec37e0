/*
 * Continuation that sends the stored role map to the platform's roleLevelUp after the preceding
 * step succeeds; on failure the level-up is silently skipped.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

class RoleLevelUpCallback implements MsdkCallback {


    final MsdkManager owner;
    final HashMap roleData;

    RoleLevelUpCallback(MsdkManager msdkManager, HashMap roleData) {
        this.owner = msdkManager;
        this.roleData = roleData;
    }

    @Override
    public void onSuccess(Bundle data) {
        this.owner.platform.roleLevelUp(this .roleData);
    }

    @Override
    public void onFail(String msg) {

    }
}
