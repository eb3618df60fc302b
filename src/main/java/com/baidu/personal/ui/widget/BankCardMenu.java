package com.baidu.personal.ui.widget;

import android.view.View;

import com.baidu.wallet.base.widget.BdMenu;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * The card detail's overflow menu: item 0 unbinds the card.
 */
public class BankCardMenu extends BdMenu {

    public BankCardMenu(View anchor) {
        super(anchor);
        // Item id 0 is how a selection of the unbind entry is recognised.
        add(0, ResUtils.string(anchor.getContext(), "bd_wallet_cancel_bind"));
    }
}
