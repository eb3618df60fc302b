/*
 * Receives the chosen purpose row from a picker and shows its "pur" value in the cash screen's
 * funds-use text.
 */
package com.baidu.umoney.take;

import com.baidu.umoney.fragment.MapCallback;

import java.util.Map;

final class PurposeSelectCallback implements MapCallback{

    final TakeCashActivity activity;

    PurposeSelectCallback(TakeCashActivity takeCashActivity) {
        activity = takeCashActivity;
    }

    @Override
    public final void onResult(Map<String, String> map) {
        activity.fundsUseText.setText(map.get("pur"));
    }
}
