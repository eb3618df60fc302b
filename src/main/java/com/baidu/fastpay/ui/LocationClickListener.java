/*
 * Stores the clicked view's Integer tag as the fragment's selectedIndex, then redraws the location
 * display from the response given at construction.
 */
package com.baidu.fastpay.ui;

import android.view.View;

import com.baidu.fastpay.datamodel.QueryLocationResponse;

class LocationClickListener implements View.OnClickListener {
    final ChargeFragment fragment;
    final QueryLocationResponse response;

    LocationClickListener(ChargeFragment chargeFragment, QueryLocationResponse queryLocationResponse) {
        this.fragment = chargeFragment;
        this.response = queryLocationResponse;
    }

    public void onClick(View v) {
        // The view's tag must be a non-null Integer, otherwise the cast or unboxing throws.
        this.fragment.selectedIndex = (Integer) v.getTag();
        this.fragment.showLocation(this.response);
    }
}
