/*
 * Tips callback from LoginResponseCallback: success ends the process with System.exit(0), and
 * failure does nothing.
 */
package com.torvato.sdk.confuse.loginflow;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class ExitAppOnSuccess implements ResultCallback {

	final LoginResponseCallback owner;

	ExitAppOnSuccess(LoginResponseCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onFail(String pTag) {
	}

	@Override
	public void onSuccess() {
		System.exit(0);
	}

}
