/*
 * Pushes a price change from the pay-channel picker into the open password-pay screen. It acts
 * only when the pay type is 0 and ignores every other type.
 */
package com.baidu.paysdk.ui;

import com.baidu.paysdk.datamodel.PayRequest.PayPrice;

class PwdPayChannelListener implements PwdPayChannelCallback {

    final PwdPayActivity activity;

    PwdPayChannelListener(PwdPayActivity pwdPayActivity) {
        activity = pwdPayActivity;
    }

    @Override
    public void onPriceChanged(int payType, PayPrice price, String channelActivityIds, String channelActivityDesc) {
        if (payType == 0) {
            activity.payPrice = price;
            activity.payRequest.channelActivityDesc = channelActivityDesc;
            activity.payRequest.channelActivityIds = channelActivityIds;
            // Runs after all three fields are set, so the refreshed view shows the new price and
            // activity text together.
            activity.updatePriceView();
        }
    }
}
