package com.baidu.balance;

import android.view.View;

import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;

class BondCardClickListener implements View.OnClickListener {

    final WithdrawBalanceToBankActivity activity;
    
    BondCardClickListener(WithdrawBalanceToBankActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The view tag holds the card's index in cardList. After a pick, the selector hides, the label
     * updates and withdraw info is requested again for the chosen card.
     */
    @Override
    public void onClick(View v) {
        int pos = (Integer)v.getTag();
        activity.selectedCard = (CardData.BondCard) activity.cardList.get(pos);
        activity.cardSelectLayout.setVisibility(View.INVISIBLE);
        activity.cardText.setText(activity.formatCardText(activity.selectedCard));
        activity.requestWithdrawInfo(PluginFakeActivity.DIALOG_WAIT_S0);
        activity.cardListShowing = false;   
        
    }

}
