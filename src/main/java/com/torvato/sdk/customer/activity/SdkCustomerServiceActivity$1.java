package com.torvato.sdk.customer.activity;

import android.view.View;

class SdkCustomerServiceActivity$1
        implements View.OnClickListener {
    SdkCustomerServiceActivity$1(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }

    final SdkCustomerServiceActivity activity;
}
