/*
 * Opens the detail screen for a tapped card row. The row's view tag must hold an Integer index
 * into the fragment's cardList, and an index outside the list is ignored. The chosen card goes
 * into the BondCardManager singleton before the detail fragment starts. The list fragment then
 * registers on the main thread for ev_personal_bankcardfragment_for_result, the event that the SMS
 * unbind fragment posts when it closes.
 */
package com.baidu.personal.ui;

import android.view.View;

import com.baidu.personal.card.BondCardManager;
import com.baidu.wallet.core.eventbus.EventBus;

class MyBankCardItemClickListener implements View.OnClickListener {
    final MyBankCardFragment fragment;

    MyBankCardItemClickListener(MyBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int arrayIndex = ((Integer) v.getTag()).intValue();
        if (arrayIndex >= 0 && arrayIndex < fragment.cardList.size()) {
            BondCardManager.getInstance().setBondCard(fragment.cardList.get(arrayIndex));

            BankCardDetailFragment cardDetailFragment = new BankCardDetailFragment();
            cardDetailFragment.setActivity(fragment.mAct);
            fragment.startFragmentForResult(cardDetailFragment, "fragment_tag_card_detail", 1, null);
            EventBus.getInstance().register(fragment, "ev_personal_bankcardfragment_for_result", 0, EventBus.ThreadMode.MainThread);
        }
    }
}
