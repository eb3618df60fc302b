/*
 * Repayment item in MenuFragment: a click shows the activity's FRAGMENT_BILLING_EACH_MONTH screen
 * with no transition, false as the second flag and the string "all" as its argument.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;

final class MenuRepaymentClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    MenuRepaymentClickListener(MenuFragment menuFragment)
    {
        fragment = menuFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activity.showFragment(MainActivity.FRAGMENT_BILLING_EACH_MONTH, false, TransitionType.NONE, "all");
    }
}
