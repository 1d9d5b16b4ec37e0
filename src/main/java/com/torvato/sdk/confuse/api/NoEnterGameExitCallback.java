/*
 * Exits the process with status 0 once the shown tip reports success; a failure does nothing, and
 * owner is stored but not read here.
 */
package com.torvato.sdk.confuse.api;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class NoEnterGameExitCallback implements ResultCallback {
    final ResultHandler owner;

    NoEnterGameExitCallback(ResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        System.exit(0);
    }

    @Override
    public void onFail(String message) {
    }
}
