/*
 * Continuation that passes the stored role map to the platform's roleChangeName once the preceding
 * step succeeds; on failure nothing is reported and the name change is dropped.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

class RoleChangeNameCallback implements MsdkCallback {


    final MsdkManager owner;
    final HashMap roleData;


    RoleChangeNameCallback(MsdkManager msdkManager, HashMap roleData) {

        owner = msdkManager;
        this.roleData = roleData;
    }

    @Override
    public void onSuccess(Bundle data) {
        this.owner.platform.roleChangeName(this.roleData);

    }

    @Override
    public void onFail(String msg) {

    }
}
