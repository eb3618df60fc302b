package com.baidu.balance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.balance.beans.BalanceBeanFactory;
import com.baidu.balance.beans.BalanceTransBean;
import com.baidu.balance.datamodel.BalanceTransResponse;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.PullToRefreshListView;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The balance history, a page at a time: pull down reads it from the start, pull up reads the next
 * page. A row shows its detail on one line until tapped. When nothing can be shown the error view
 * says why, and tapping it logs in (errorState 1), reloads (2) or closes the page.
 */
public class BalanceTransActivity extends PluginBeanActivity {

    /**
     * Tags this page's beans so that onDestroy can remove them together.
     */
    private static final String BEAN_TAG = "BalanceTransActivity";

    /** The next page to read; 0 reads from the start. */
    int currentPage;
    /** 1: no session, 2: the list could not be read, 0: nothing wrong (the list is empty). */
    int errorState;
    /** Positions of the rows showing their whole detail; a Set, so remove(position) removes the value. */
    final Set<Integer> expandedPositions = new HashSet<Integer>();

    private final List<BalanceTransResponse.Trans> transList = new ArrayList<BalanceTransResponse.Trans>();
    private PullToRefreshListView listView;
    private TextView errorView;
    private TransAdapter adapter;

    static class ViewHolder {
        TextView titleText;
        TextView amountText;
        TextView timeText;
        TextView statusText;
        TextView detailText;
    }

    /**
     * Shows transList as it stands. Call notifyDataSetChanged after changing it or
     * expandedPositions.
     */
    class TransAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return transList.size();
        }

        @Override
        public Object getItem(int position) {
            return transList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled, and the holder spares the findViewById lookups on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mAct).inflate(ResUtils.layout(mAct, "wallet_balance_trans_item"),
                        parent, false);
                holder = new ViewHolder();
                holder.titleText = (TextView) convertView.findViewById(ResUtils.id(mAct, "bd_wallet_trans_type"));
                holder.amountText = (TextView) convertView.findViewById(ResUtils.id(mAct, "bd_wallet_trans_amount"));
                holder.timeText = (TextView) convertView.findViewById(ResUtils.id(mAct, "bd_wallet_trans_time"));
                holder.statusText = (TextView) convertView.findViewById(ResUtils.id(mAct, "bd_wallet_trans_status"));
                holder.detailText = (TextView) convertView.findViewById(ResUtils.id(mAct, "bd_wallet_trans_no"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BalanceTransResponse.Trans trans = transList.get(position);
            holder.titleText.setText(trans.title);
            holder.amountText.setText(trans.amount);
            holder.timeText.setText(trans.time);
            holder.statusText.setText(trans.status);
            holder.detailText.setText(trans.detail);
            // Set on every bind, because a recycled row may still carry another position's
            // expanded state.
            holder.detailText.setSingleLine(!expandedPositions.contains(position));
            return convertView;
        }
    }

    /**
     * Reads page currentPage; showDialog shows the wait dialog, as for a first read.
     */
    void loadTransList(boolean showDialog) {
        if (showDialog) {
            GlobalUtils.safeShowDialog(mAct, DIALOG_WAIT_S1, "");
        }
        BalanceTransBean bean = (BalanceTransBean) BalanceBeanFactory.getInstance().getBean(mAct,
                BalanceBeanFactory.BEAN_ID_BALANCE_TRANS, BEAN_TAG);
        // Page 0 makes handleResponse replace the list instead of adding to it.
        bean.setPage(currentPage);
        bean.setResponseCallback(this);
        bean.execBean();
    }

    /**
     * Reads again, after the host's login (LoginBackListener) when the wallet has no session.
     */
    void retryLoad(boolean showDialog) {
        // With no session, the user logs in first, and LoginBackListener then asks for the list.
        if (TextUtils.isEmpty(AccountManager.getInstance(mAct).getBdussOrToken())) {
            BaiduWallet.getInstance().login(new LoginBackListener(this));
        } else {
            loadTransList(showDialog);
        }
    }

    private void showError(int state, String msg) {
        // Kept so that a tap on the error view knows whether to log in, reload or close.
        errorState = state;
        errorView.setText(msg);
        errorView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void handleResponse(int beanId, Object response, String msg) {
        GlobalUtils.safeDismissDialog(mAct, DIALOG_WAIT_S1);
        // Ends the pull animation, whether this reply answers a pull or the first read.
        listView.onRefreshComplete();
        BalanceTransResponse page = (BalanceTransResponse) response;
        // A missing page or a missing list counts as an empty page.
        BalanceTransResponse.Trans[] items = page == null || page.trans_list == null
                ? new BalanceTransResponse.Trans[0] : page.trans_list;
        // Reading from the start replaces the list. Expanded positions are cleared because they
        // would now point at other rows.
        if (currentPage == 0) {
            transList.clear();
            expandedPositions.clear();
        }
        // Advances only on a page with rows, so an empty page is asked for again on the next pull
        // up. e.g. after pages 0 and 1, currentPage is 2.
        if (items.length > 0) {
            transList.addAll(Arrays.asList(items));
            currentPage++;
        }
        adapter.notifyDataSetChanged();
        if (transList.isEmpty()) {
            // errorState 0 with the empty message, so tapping it closes the page.
            showError(0, ResUtils.getString(mAct, "wallet_balance_trans_empty"));
        } else {
            errorState = 0;
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A list already shown stays, with the message as a toast; else the error view takes its place.
     */
    @Override
    public void handleFailure(int beanId, int errorCode, String errorMsg) {
        GlobalUtils.safeDismissDialog(mAct, DIALOG_WAIT_S1);
        listView.onRefreshComplete();
        super.handleFailure(beanId, errorCode, errorMsg);
        if (errorCode == 5003) {
            // The list is dropped and the page reset, so the read after login starts from the
            // beginning.
            transList.clear();
            adapter.notifyDataSetChanged();
            currentPage = 0;
            showError(1, ResUtils.getString(mAct, "wallet_balance_trans_login"));
        } else if (!transList.isEmpty()) {
            GlobalUtils.toast(mAct, errorMsg);
        } else {
            showError(2, ResUtils.getString(mAct, "wallet_balance_trans_retry"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mAct, "wallet_balance_trans"));
        initActionBar("wallet_balance_history");
        listView = (PullToRefreshListView) findViewById(ResUtils.id(mAct, "wallet_balance_trans_list"));
        listView.setOnRefreshListener(new PullRefreshListener(this));
        adapter = new TransAdapter();
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new TransItemClickListener(this));
        errorView = (TextView) findViewById(ResUtils.id(mAct, "wallet_balance_trans_error"));
        errorView.setOnClickListener(new TransClickListener(this));
        errorView.setVisibility(View.GONE);
        // true, so the first read shows the wait dialog.
        retryLoad(true);
    }

    @Override
    public void onDestroy() {
        // Removes every bean tagged by this page before it goes.
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        super.onDestroy();
    }
}
