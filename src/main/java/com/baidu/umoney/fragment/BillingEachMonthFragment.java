/*
 * Lists the current bills in a pull-to-refresh list. Every onResume calls refreshBills, which
 * starts the refresh indicator and posts a "currentbill" request to ApiUrls.queryUrl with a
 * BillingEachMonthDataCallback. The loaded flag gates this: when it is false, refreshBills only
 * ends the refresh, sets the flag back to true and sends nothing. resetLoaded is the static way
 * for outside classes to clear the flag. The type field defaults to "all", can be replaced from
 * saved state or a String argument, and is saved again with the instance state.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.umoney.R;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.widget.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BillingEachMonthFragment extends BaseFragment {

    public final static String TAG = BillingEachMonthFragment.class.getSimpleName();

    PullToRefreshListView listView;
    View labelView;
    BillingEachMonthAdapter adapter;
    /**
     * Starts true so the first refresh sends a request; each reset to false costs exactly one
     * skipped request before requests resume.
     */
    boolean loaded = true;
    String type = "all";

    public BillingEachMonthFragment() {
        super();
        // Only this constructor turns navigation on; the byte constructor instead sets cacheViews
        // and leaves showNavigation as BaseFragment has it.
        showNavigation = true;
    }

    public BillingEachMonthFragment(byte b) {
        super();
        this.cacheViews = true;
    }

    /**
     * Uses listView, so onCreateView must have run first.
     */
    public final void refreshBills() {
        // Example: after resetLoaded, the next call sees false, ends the refresh animation,
        // re-arms loaded and returns; the call after that requests data again.
        if (!loaded) {
            listView.onRefreshComplete();
            loaded = true;
            return;
        }
        listView.setRefreshing();
        JSONObject jsonData = new JSONObject();
        try {
            // The body is {"method":"currentbill"} with no further parameters.
            jsonData.put("method", "currentbill");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new NetworkRequest(activity, ApiUrls.queryUrl, jsonData, true).execute(new BillingEachMonthDataCallback(this));
    }

    /* 标记为未加载，供回调类调用 */
    static void resetLoaded(BillingEachMonthFragment fragment) {
        fragment.loaded = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the value written under the same key in onSaveInstanceState.
            type = savedInstanceState.getString("mType");
        }
        Object argument = getData();
        // A String argument from getData() wins over the saved value because it is applied second;
        // arguments of any other type are ignored.
        if (argument != null && argument instanceof String) {
            type = argument.toString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        if (container != null) {
            /* 如果是第一次启动这个 Fragment 时，则加载该 Fragment 的布局 */
            if (null == rootView) {
                // Built once while rootView is kept; later calls only reuse the existing views.
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_bill_each_month_layout, null, false);

                /* 初始化标题栏 */
                titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
                titleBar.setTitle(R.string.month_billing);
                titleBar.getRightButton().setVisibility(View.GONE);
                titleBar.getLeftButton().setOnClickListener(new BillingEachMonthBackListener(this));

                labelView = rootView.findViewById(R.id.rlty_label);

                /* 初始化listview */
                listView = (PullToRefreshListView) rootView.findViewById(R.id.bill_details_lv);
                View emptyView = rootView.findViewById(R.id.empty_list_item);
                listView.setEmptyView(emptyView);

                adapter = new BillingEachMonthAdapter(this);
                listView.setAdapter(adapter);
                // Pulling the list calls back into a listener that holds this fragment.
                listView.setOnRefreshListener(new BillingEachMonthRefreshListener(this));
            }
            v = super.onCreateView(inflater, container, savedInstanceState);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBills();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written every time, so onCreate can restore type after the fragment is recreated.
        outState.putString("mType", type);
    }
}
