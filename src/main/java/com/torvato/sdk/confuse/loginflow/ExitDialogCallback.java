/*
 * Maps the plain exit dialog's buttons onto the exit request's callback: close reports a cancel
 * with the tip text as tag, and exit reports success with an empty Bundle.
 */
package com.torvato.sdk.confuse.loginflow;

import android.os.Bundle;

import com.torvato.sdk.impl.app.exit.ExitDialog;

class ExitDialogCallback implements ExitDialog.ExitCallBack {

	final ExitRunnable exitStep;
	final String tag;

	ExitDialogCallback(ExitRunnable exitStep, String tag) {
		this.exitStep = exitStep;
		this.tag = tag;
	}

	@Override
	public void close() {
		exitStep.callback.onCancel(tag);
	}

	@Override
	public void exit() {
		exitStep.callback.onSuccess(new Bundle());
	}

}
