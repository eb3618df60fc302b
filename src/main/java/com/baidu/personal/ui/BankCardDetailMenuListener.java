/*
 * Handles taps on the bank card detail menu. Only item id 0 does anything: it shows dialog 3843
 * through the fragment's mAct. Any other id is ignored.
 */
package com.baidu.personal.ui;

import com.baidu.wallet.base.widget.BdMenuItem;
import com.baidu.wallet.core.utils.GlobalUtils;

class BankCardDetailMenuListener implements BdMenuItem.OnItemClickListener {
    final BankCardDetailFragment fragment;

    BankCardDetailMenuListener(BankCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(BdMenuItem item) {
        switch (item.getItemId()) {
            case 0:
                GlobalUtils.safeShowDialog(fragment.mAct, 3843, "");
                break;
        }
    }
}
