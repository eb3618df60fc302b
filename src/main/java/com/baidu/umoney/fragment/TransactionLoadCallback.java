/*
 * Reply handler for TransactionLoader. The loader's tab field picks which of the three pages a
 * reply touches: -1 means all of them, otherwise only the page with that index. On success the
 * reply is parsed into a TransactionList, whose summary.groups gives one list per page index. On
 * both success and error, the chosen pages' pull-to-refresh spinners are stopped.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.android.volley.VolleyError;
import com.baidu.umoney.R;
import com.baidu.umoney.model.TransactionList;
import com.baidu.umoney.network.ResponseListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONObject;

/**
 * Spreads the loaded transactions over the tab lists it was asked for and ends their refresh.
 */
final class TransactionLoadCallback implements ResponseListener {
    final TransactionLoader loader;

    TransactionLoadCallback(TransactionLoader transactionLoader)
    {
        loader = transactionLoader;
    }

    @Override
    public final void onError(VolleyError error, boolean needShowError)
    {
        // An error only stops the spinners, so a page emptied by a tab click stays empty.
        int i = 0;
        do
        {
            if(i >= 3)
                return;
            if(loader.tab < 0 || loader.tab == i)
                ((PullToRefreshListView)((View)loader.fragment.tabViews.get(i)).getTag(R.id.bill_item_lv)).onRefreshComplete();
            i++;
        } while(true);
    }

    @Override
    public final void onSuccess(JSONObject response)
    {
        TransactionList transactionList = new TransactionList(response);
        int i = 0;
        do
        {
            if(i >= 3)
            {
                // This second pass runs after every chosen adapter has its new data, and ends the
                // refresh on the same pages.
                i = 0;
                do
                {
                    if(i >= 3)
                        return;
                    if(loader.tab < 0 || loader.tab == i)
                ((PullToRefreshListView)((View)loader.fragment.tabViews.get(i)).getTag(R.id.bill_item_lv)).onRefreshComplete();
                    i++;
                } while(true);
            }
            // A one-page load fills only that page; its list is already filtered to it.
            if(loader.tab < 0 || loader.tab == i)
            {
                ((RepaymentAdapter)loader.fragment.tabAdapters.get(i)).setItems((List)transactionList.summary.groups.get(i));
                ((RepaymentAdapter)loader.fragment.tabAdapters.get(i)).notifyDataSetChanged();
            }
            i++;
        } while(true);
    }
}
