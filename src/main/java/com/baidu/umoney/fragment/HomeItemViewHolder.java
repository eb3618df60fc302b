package com.baidu.umoney.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of the home list's product row, stored in the row's tag.
 */
final class HomeItemViewHolder {
    TextView nameText;
    TextView createdText;
    TextView totalMoneyText;
    TextView updateText;
    TextView takeCashText;
    TextView statusText;
    LinearLayout canUpdateLabel;
    View splitLine;
    View spliteLayout;
    TextView totalMoneyUnit;
    TextView splite;
    TextView tuitionLabel;
    TextView loanLabel;
    TextView paybackText;

    final HomeFragment fragment;

    /**
     * The view fields start null; the code creating the holder must fill every one it later reads.
     */
    HomeItemViewHolder(HomeFragment homeFragment) {
        fragment = homeFragment;
    }
}
