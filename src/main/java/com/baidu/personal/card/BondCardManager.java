package com.baidu.personal.card;

import com.baidu.wallet.base.datamodel.CardData;

/**
 * Hands the card picked in the card list to the card detail page.
 */
public final class BondCardManager {

    private static BondCardManager instance;
    /**
     * There is one slot: a later pick replaces the earlier one, and nothing here clears it.
     */
    private CardData.BondCard bondCard;

    private BondCardManager() {
    }

    /**
     * Creation is lazy and synchronized, so all threads share one instance.
     */
    public static synchronized BondCardManager getInstance() {
        if (instance == null) {
            instance = new BondCardManager();
        }
        return instance;
    }

    public synchronized void setBondCard(CardData.BondCard card) {
        this.bondCard = card;
    }

    public synchronized CardData.BondCard getBondCard() {
        return bondCard;
    }
}
