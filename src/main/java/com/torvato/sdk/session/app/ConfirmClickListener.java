/*
 * Confirm-button handler for the minor spending warning shown by AgeCheckCallback; a tap reports
 * success to the chain's outermost callback.
 */
package com.torvato.sdk.session.app;

class ConfirmClickListener implements android.view.View.OnClickListener {
    final AgeCheckCallback ageCheck;

    ConfirmClickListener(AgeCheckCallback ageCheck) {
        this.ageCheck = ageCheck;
    }

    @Override
    public void onClick(android.view.View v) {
        ageCheck.verifyCallback.wrapper.callback.onSuccess();
    }
}
