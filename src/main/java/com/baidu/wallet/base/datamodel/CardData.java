package com.baidu.wallet.base.datamodel;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Bank card data as the wallet server sends it.
 */
public class CardData implements Serializable {
    /**
     * Fixed at 1, so cards serialized by one build still read back in another.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A card bound to the wallet account.
     */
    public static class BondCard implements Serializable {
        private static final long serialVersionUID = 1L;

        public String account_no;
        /** The mobile number the bank holds for the card. */
        public String mobile;
        public String true_name;
        public String certificate_code;
        /** 0 when the card may not be unbound; unbund_card_desc then says why. */
        public int unbund_card_enabled;
        public String unbund_card_desc;

        /**
         * Whether the holder's name, ID number and the card's mobile are all on file; a card
         * missing any of them has to be completed (verified) first.
         */
        public boolean isCompled() {
            // TextUtils.isEmpty treats null and "" alike, so a field the server left out counts as
            // missing.
            return !TextUtils.isEmpty(true_name) && !TextUtils.isEmpty(certificate_code)
                    && !TextUtils.isEmpty(mobile);
        }
    }
}
