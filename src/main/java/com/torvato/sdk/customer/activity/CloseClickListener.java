/*
 * Click listener for the close button that finishes the customer-service activity it was built
 * with.
 */
package com.torvato.sdk.customer.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    CloseClickListener(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    final SdkCustomerServiceActivity activity;
}
