package com.baidu.personal.ui;

import android.view.View;

/**
 * The overflow button of the card detail's title bar opens its menu.
 */
class ActionBarOverflowListener implements View.OnClickListener {
    final BankCardDetailFragment fragment;

    ActionBarOverflowListener(BankCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's menu is read at click time, so it must exist by then.
        fragment.menu.show();
    }
}
