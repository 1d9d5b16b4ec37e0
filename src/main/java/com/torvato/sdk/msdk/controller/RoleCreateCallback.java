/*
 * Runs after the debug confirmation dialog for roleCreate: on success it sends the stored role map
 * to the platform; onFail does nothing, so the data is then not sent.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

class RoleCreateCallback implements MsdkCallback {
    final MsdkManager manager;
    final HashMap params;

    RoleCreateCallback(MsdkManager msdkManager, HashMap hashMap) {
        this.manager = msdkManager;
        this.params = hashMap;
    }

    @Override
    public void onFail(String str) {
    }

    @Override
    public void onSuccess(Bundle bundle) {
        manager.platform.roleCreate(params);
    }
}
