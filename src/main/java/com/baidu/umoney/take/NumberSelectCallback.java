/*
 * Receives the installment row chosen in a picker and applies it to the cash screen: the periods
 * text is formatted from its "number", "money" and "fee", and selectedPeriods keeps the number.
 */
package com.baidu.umoney.take;

import com.baidu.umoney.R;
import com.baidu.umoney.fragment.MapCallback;

import java.util.Map;

final class NumberSelectCallback implements MapCallback{

    final TakeCashActivity activity;

    NumberSelectCallback(TakeCashActivity takeCashActivity) {
        activity = takeCashActivity;
    }

    @Override
    public final void onResult(Map<String, String> map) {
        activity.periodsText.setText(activity.getString(R.string.select_number_item, map.get("number"), map.get("money"), map.get("fee")));
        activity.selectedPeriods = map.get("number");
    }
}
