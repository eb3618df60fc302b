/*
 * Shows one bill's details as four summary text views above a list. The layout and adapter are
 * built once in onCreateView and kept in rootView. Each onResume first blanks the screen with an
 * empty BillingDetailsData. It then reads "tid" and "pid" from the Bundle returned by getData()
 * and sends a "bills" request to ApiUrls.queryUrl with a BillingDetailsCallback bound to this
 * fragment. Results reach the screen through showBillDetails, which the static displayBillDetails
 * exposes to classes outside the fragment, so onCreateView must have created the views before
 * either runs.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.umoney.R;
import com.baidu.umoney.model.BillingDetailsData;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BillingDetailsFragment extends BaseFragment {

    public final static String TAG = BillingDetailsFragment.class.getSimpleName();

    /**
     * Both are overwritten on every onResume from the "tid" and "pid" arguments and sent as the
     * request's methoddata.
     */
    private String transactionId, productId;
    /* 提现信息文本 */

    private TextView withdrawalText, withdrawalAmountText, alreadyText, yetText;
    /* 每面bill单 */
    private ListView listView;
    private BillingDetailsAdapter adapter;

    public BillingDetailsFragment() {
        super();
    }

    /**
     * The byte argument is ignored; this constructor exists only to switch cacheViews off.
     */
    public BillingDetailsFragment(byte b) {
        super();
        this.cacheViews = false;
    }

    /**
     * Reads data.summary without a null check, so a data object without a summary throws here; the
     * whole object goes to the adapter and notifyDataSetChanged makes the list redraw.
     */
    private void showBillDetails(BillingDetailsData data) {
        withdrawalText.setText(data.summary.paidTime);
        withdrawalAmountText.setText(data.summary.money);
        alreadyText.setText(data.summary.paid);
        yetText.setText(data.summary.unpaid);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    /* 供回调类调用 */
    static void displayBillDetails(BillingDetailsFragment fragment, BillingDetailsData data) {
        // Forwards to the private instance method, giving code outside this class a way to update
        // the views of a given fragment.
        fragment.showBillDetails(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null when there is no container; then nothing is inflated and no view is returned.
        View v = null;
        if (container != null) {
            /* 如果是第一次启动这个 Fragment 时，则加载该 Fragment 的布局 */
            if (null == rootView) {
                // Inflated without a parent; the null check on rootView means views, listeners and
                // the adapter are created only once per kept root view.
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_bill_details, null, false);

                /* 初始化标题栏 */
                titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
                titleBar.setTitle(R.string.billing_details);
                titleBar.getRightButton().setVisibility(View.GONE);
                titleBar.getLeftButton().setOnClickListener(new BillingDetailsBackListener(this));

                /* 提现信息文本 */
                withdrawalText = (TextView) rootView.findViewById(R.id.withdrawal_tv);
                withdrawalAmountText = (TextView) rootView.findViewById(R.id.withdrawal_amount_tv);
                alreadyText = (TextView) rootView.findViewById(R.id.already_tv);
                yetText = (TextView) rootView.findViewById(R.id.yet_tv);

                /* 初始化listview */
                listView = (ListView) rootView.findViewById(R.id.bill_details_lv);
                // The ListView shows this view while the adapter is empty, for example right after
                // onResume clears the old data.
                View emptyView = rootView.findViewById(R.id.empty_list_item);
                listView.setEmptyView(emptyView);

                adapter = new BillingDetailsAdapter(this);
                listView.setAdapter(adapter);
            }

            // The view handed back to the framework comes from BaseFragment, not from rootView
            // directly.
            v = super.onCreateView(inflater, container, savedInstanceState);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        /* 清除显示上一次页面数据 */
        showBillDetails(new BillingDetailsData());

        // The cast assumes getData() returns a Bundle; a null result throws on getString, while a
        // missing key just yields null.
        Bundle args = (Bundle) this.getData();
        transactionId = args.getString("tid");
        productId = args.getString("pid");

        // The loading indicator is turned on before the request is built.
        showLoading(true);
        // Resulting body: {"method":"bills","methoddata":{"tid":<tid>,"pid":<pid>}}; a null tid or
        // pid leaves that key out, since JSONObject.put with a null value removes the mapping.
        JSONObject jsonData = new JSONObject();
        try {
            JSONObject jsonMethodData = new JSONObject();
            jsonMethodData.put("tid", transactionId);
            jsonMethodData.put("pid", productId);
            jsonData.put("methoddata", jsonMethodData);
            jsonData.put("method", "bills");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent on every resume, so returning to this page always reloads the bill.
        new NetworkRequest(activity, ApiUrls.queryUrl, jsonData, true).execute(new BillingDetailsCallback(this));

    }
}
