package com.baidu.umoney.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;

/**
 * Builds and sends the transactions query for the currently selected tab.
 */
public final class TransactionLoader {
    final TransactionFragment fragment;

    public TransactionLoader(TransactionFragment transactionfragment)
    {
        fragment = transactionfragment;
    }

    public final void load()
    {
        JSONObject jsonobject;
        // Stays empty when no user is logged in or neither tab is selected, and an empty pid is
        // still sent.
        String s = "";
        UserInfo userinfo = UserSession.getInstance().getUserInfo();
        // The product id depends on the selected tab
        if(userinfo != null && fragment.tabs.paidTab().isSelected())
            s = "DLQ001";
        else
        if(userinfo != null && fragment.tabs.unpaidTab().isSelected())
            s = "DXJ001";
        jsonobject = new JSONObject();
        try
        {
            JSONObject methoddata = new JSONObject();
            methoddata.put("pid", s);
            methoddata.put("status", "0");
            jsonobject.put("methoddata", methoddata);
            jsonobject.put("method", "transactions");
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        (new NetworkRequest(fragment.activity, ApiUrls.queryUrl, jsonobject, true))
                .execute(new TransactionLoadCallback(this));
    }
}
