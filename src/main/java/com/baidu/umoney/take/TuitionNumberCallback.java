/*
 * Receives the installment row picked on the tuition screen, stores its "number" in
 * selectedNumber, which submit sends as "periods", and shows the row's number, money and fee in
 * the installment text.
 */
package com.baidu.umoney.take;

import com.baidu.umoney.R;
import com.baidu.umoney.fragment.MapCallback;

import java.util.Map;

final class TuitionNumberCallback implements MapCallback {

    final TakeTutionActivity activity;

    TuitionNumberCallback(TakeTutionActivity takeTutionActivity) {
        activity = takeTutionActivity;
    }

    @Override
    public final void onResult(Map<String, String> result) {
        final String number = result.get("number");
        final String money = result.get("money");
        final String fee = result.get("fee");

        activity.selectedNumber = number;
        activity.installmentText.setText(activity.getString(R.string.select_number_item, number, money, fee));
    }
}
