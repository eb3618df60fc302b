package com.baidu.umoney;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.umoney.fragment.BillingEachMonthFragment;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

/**
 * Reply to checkrepayorder: the repayment is booked, so the bills are loaded again.
 */
final class RepayCheckCallback implements ResponseListener {

    final MainActivity activity;

    RepayCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(VolleyError error, boolean needShowError) {
        activity.showLoadingDialog(false);
        if (needShowError) {
            Toast.makeText(activity, R.string.repay_check_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess(JSONObject result) {
        activity.showLoadingDialog(false);
        Toast.makeText(activity, R.string.repay_success, Toast.LENGTH_LONG).show();
        BillingEachMonthFragment bills = (BillingEachMonthFragment) activity.fragments[MainActivity.FRAGMENT_BILLING_EACH_MONTH];
        if (bills != null && bills.isVisible()) {
            bills.refreshBills();
        }
    }
}
