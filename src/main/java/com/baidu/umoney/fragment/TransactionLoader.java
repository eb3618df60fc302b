package com.baidu.umoney.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;

/**
 * Builds and sends the transactions query for the currently selected title tab.
 */
public final class TransactionLoader {
    final TransactionFragment fragment;
    // The page the reply fills, or -1 for all three.
    int tab = -1;

    public TransactionLoader(TransactionFragment transactionFragment)
    {
        fragment = transactionFragment;
    }

    public final void load()
    {
        load(-1, "0");
    }

    /**
     * Loads one page filtered by status ("4" owing, "2" paid off, "0" all), or with tab -1 all
     * three pages from one unfiltered list.
     */
    final void load(int page, String status)
    {
        tab = page;
        JSONObject json;
        // Stays empty when no user is logged in or neither tab is selected, and an empty pid is
        // still sent.
        String pid = "";
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // The product id depends on the selected tab
        if(userInfo != null && fragment.titleBar.getLeftTab().isSelected())
            pid = "DLQ001";
        else
        if(userInfo != null && fragment.titleBar.getRightTab().isSelected())
            pid = "DXJ001";
        json = new JSONObject();
        try
        {
            JSONObject methoddata = new JSONObject();
            methoddata.put("pid", pid);
            methoddata.put("status", status);
            json.put("methoddata", methoddata);
            json.put("method", "transactions");
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        (new NetworkRequest(fragment.activity, ApiUrls.queryUrl, json, true))
                .execute(new TransactionLoadCallback(this));
    }
}
