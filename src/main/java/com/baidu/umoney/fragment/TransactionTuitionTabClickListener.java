/*
 * Right-tab click handler for TransactionFragment's title bar, mirroring the left-tab handler. It
 * selects and highlights the right tab and clears firstTabShown. For each of the three pages it
 * then starts the refresh spinner found under the bill_item_lv tag and empties that page's
 * adapter. A single TransactionLoader then fetches all pages; it picks its product id from the tab
 * selection, so the selection must be updated before load.
 */
package com.baidu.umoney.fragment;

import android.graphics.Color;
import android.view.View;

import com.baidu.umoney.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Selects the tuition tab, clears all three lists and reloads with the tuition product id.
 */
final class TransactionTuitionTabClickListener implements android.view.View.OnClickListener {
    final TransactionFragment fragment;

    TransactionTuitionTabClickListener(TransactionFragment transactionFragment)
    {
        fragment = transactionFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.titleBar.getLeftTab().setSelected(false);
        fragment.titleBar.getRightTab().setSelected(true);
        fragment.titleBar.getRightTab().setTextColor(Color.parseColor("#6bbcf2"));
        // The other tab shows white on the bar.
        fragment.titleBar.getLeftTab().setTextColor(fragment.getResources().getColor(R.color.white));
        fragment.firstTabShown = false;
        int i = 0;
        do
        {
            if(i >= 3)
            {
                (new TransactionLoader(fragment)).load();
                return;
            }
            ((PullToRefreshListView)((View)fragment.tabViews.get(i)).getTag(R.id.bill_item_lv)).setRefreshing();
            ((RepaymentAdapter)fragment.tabAdapters.get(i)).setItems(new ArrayList());
            ((RepaymentAdapter)fragment.tabAdapters.get(i)).notifyDataSetChanged();
            i++;
        } while(true);
    }
}
