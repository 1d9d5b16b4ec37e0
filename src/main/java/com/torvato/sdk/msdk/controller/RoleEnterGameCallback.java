/*
 * Continuation that calls the platform's roleEnterGame with the stored role map after the
 * preceding step succeeds; a failure is ignored, so no enter-game event is sent.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

class RoleEnterGameCallback implements MsdkCallback {


    final MsdkManager owner;
    final HashMap roleData;

    RoleEnterGameCallback(MsdkManager msdkManager, HashMap roleData) {
        this.owner = msdkManager;
        this.roleData = roleData;
    }

    @Override
    public void onSuccess(Bundle data) {
        this.owner.platform.roleEnterGame( this.roleData);
    }

    @Override
    public void onFail(String msg) {

    }
}
