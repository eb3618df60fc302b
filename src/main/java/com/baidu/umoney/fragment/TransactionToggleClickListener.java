package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Flips the fragment's menuShown flag and opens or closes the menu to match.
 */
final class TransactionToggleClickListener implements android.view.View.OnClickListener {
    final TransactionFragment fragment;

    TransactionToggleClickListener(TransactionFragment transactionFragment)
    {
        fragment = transactionFragment;
    }

    @Override
    public final void onClick(View view)
    {
        boolean flag;
        // Equivalent to negating menuShown.
        if(!fragment.menuShown)
            flag = true;
        else
            flag = false;
        fragment.menuShown = flag;
        if(fragment.menuShown)
        {
            fragment.activity.showMenu();
            return;
        } else
        {
            fragment.activity.showContent();
            return;
        }
    }
}
