package com.baidu.paysdk.ui;

import com.baidu.paysdk.datamodel.PayRequest.PayPrice;

/**
 * Told by the cashier the price of a payment once the wallet server has priced the order, with
 * the channel activities (offers) that apply to it.
 */
interface PwdPayChannelCallback {
    /**
     * The cashier sends type 0; the activity ids and description may be null.
     */
    void onPriceChanged(int payType, PayPrice price, String channelActivityIds, String channelActivityDesc);
}
