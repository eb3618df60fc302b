package com.baidu.balance.datamodel;

import android.text.TextUtils;

import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.core.utils.StringUtils;

import java.io.Serializable;

/**
 * A withdrawal as the form made it, handed to the password page and its bean through
 * BeanRequestCache under getRequestId().
 */
public class WithdrawRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The amount in yuan, as typed (at most two decimals). */
    public String mAmount;
    public CardData.BondCard mSelectedCard;
    /** The account holder's name, set by the password page. */
    public String mTrueName;

    /**
     * The same key WithdrawVerifyBean reads the cache with; change both together.
     */
    public String getRequestId() {
        return "request_id_withdraw";
    }

    /** A positive amount and a card with its number. */
    public boolean checkRequestValidity() {
        if (mSelectedCard == null || TextUtils.isEmpty(mSelectedCard.account_no) || TextUtils.isEmpty(mAmount)) {
            return false;
        }
        try {
            // Zero or negative fails, e.g. "0.00"; text the parse rejects with
            // NumberFormatException fails too.
            return StringUtils.parseFloat(mAmount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
