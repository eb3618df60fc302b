package com.baidu.personal.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.personal.WalletPlugin;
import com.baidu.personal.WalletPluginCallback;
import com.baidu.personal.beans.PersonalBeanFactory;
import com.baidu.personal.beans.QueryTransBean;
import com.baidu.personal.datamodel.TransRecord;
import com.baidu.personal.datamodel.TransRecordsResponse;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.base.widget.PullToRefreshListView;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The account's transaction records, newest first, a page at a time: pull down reloads, pull up
 * loads the next page. A record opens its detail. Without a session the user logs in first.
 */
public class MyTransRecordsFragment extends DialogFragment implements AdapterView.OnItemClickListener, WalletPluginCallback {
    private static final String TAG = "MyTransRecordsFragment";

    /** What the error view's button does: 2 loads again, 1 logs in, 0 (no records) leaves. */
    int errorState;
    /** The next page to load. */
    int currentPage;
    final List<TransRecord> records = new ArrayList<TransRecord>();
    private boolean hasMore = true;
    private QueryTransBean queryBean;
    private PullToRefreshListView refreshView;
    private MyTransRecordsAdapter adapter;
    private View errorView;
    private TextView errorText;
    private Button errorButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This makes the fragment the target of WalletPlugin's back presses and dialogs while its
        // view exists.
        WalletPlugin.setCurrentActivityCallback(this);
        View view = LayoutInflater.from(mAct).inflate(ResUtils.layout(mAct, "wallet_personal_trans_records"), null);
        initActionBar(view, "wallet_personal_trans_records_title");
        refreshView = (PullToRefreshListView) view.findViewById(ResUtils.id(mAct, "wallet_personal_trans_list"));
        refreshView.setOnRefreshListener(new MyTransRecordsRefreshListener(this));
        ListView listView = refreshView.getRefreshableView();
        adapter = new MyTransRecordsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        errorView = view.findViewById(ResUtils.id(mAct, "wallet_personal_trans_error"));
        errorText = (TextView) view.findViewById(ResUtils.id(mAct, "wallet_personal_trans_error_msg"));
        errorButton = (Button) view.findViewById(ResUtils.id(mAct, "wallet_personal_trans_error_btn"));
        errorButton.setOnClickListener(new MyTransRecordsClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load shows the wait dialog.
        checkLogin(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            WalletPlugin.setCurrentActivityCallback(this);
        }
    }

    /**
     * Loads with the wallet's session; without one the host's login becomes it, and a logged-out
     * host is asked to log in.
     */
    void checkLogin(boolean showDialog) {
        // An existing wallet session is used as is; normalization runs only when there is none.
        if (!TextUtils.isEmpty(AccountManager.getInstance(mAct).getBdussOrToken())) {
            loadRecords(showDialog);
        } else if (BaiduWallet.getInstance().isLogin()) {
            // The error code passed is 0 because no call failed here.
            new MyTransRecordsNormalizeListener(this).onNormalize(mAct, 0, MyBankCardFragment.hostLoginData());
        } else {
            // The error view waits in state 1 while the host's login runs, so its button can start
            // the login again.
            showError(1, ResUtils.getString(mAct, "wallet_base_please_login"));
            BaiduWallet.getInstance().login(new MyTransRecordsLoginListener(this));
        }
    }

    /**
     * Loads page currentPage; page 0 replaces the list. Past the last page a pull up only says so.
     */
    void loadRecords(boolean showDialog) {
        // Page 0 always loads, so a pull-down reload still works after hasMore has gone false.
        if (currentPage > 0 && !hasMore) {
            refreshView.onRefreshComplete();
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_personal_trans_no_more"));
            return;
        }
        if (showDialog) {
            GlobalUtils.safeShowDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S1, "");
        }
        // One bean is created and reused; the callback is set again on every run.
        if (queryBean == null) {
            queryBean = (QueryTransBean) PersonalBeanFactory.getInstance().getBean(mAct,
                    PersonalBeanFactory.BEAN_ID_QUERY_TRANS, TAG);
        }
        queryBean.setResponseCallback(this);
        // The page is set on every run, since the bean keeps no count of its own. transNo is never
        // set here, so page parameters are always sent.
        queryBean.setPage(currentPage);
        queryBean.execBean();
    }

    @Override
    public void handleResponse(int beanId, Object response, String msg) {
        GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S1);
        refreshView.onRefreshComplete();
        TransRecordsResponse page = (TransRecordsResponse) response;
        // currentPage is still the page just fetched: 0 replaces the list, later pages append to
        // it.
        if (currentPage == 0) {
            records.clear();
        }
        if (page != null && page.records != null) {
            records.addAll(Arrays.asList(page.records));
        }
        // A missing reply counts as no more pages.
        hasMore = page != null && page.has_more;
        // This advances even when the page came back empty. For example, after page 0 the next
        // pull up asks for page 1.
        currentPage++;
        adapter.notifyDataSetChanged();
        // An empty result shows the error view in state 0, whose button leaves the page.
        if (records.isEmpty()) {
            showError(0, ResUtils.getString(mAct, "wallet_personal_trans_empty"));
        } else {
            errorView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleFailure(int beanId, int errCode, String errMsg) {
        GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S1);
        // The pull indicator stops whatever the failure was.
        refreshView.onRefreshComplete();
        super.handleFailure(beanId, errCode, errMsg);
        if (errCode == 5003) {
            // The base logged the session out; the button logs in again.
            records.clear();
            adapter.notifyDataSetChanged();
            // The page goes back to 0 so the list loaded after login starts fresh.
            currentPage = 0;
            showError(1, ResUtils.getString(mAct, "wallet_base_please_login"));
        } else if (records.isEmpty()) {
            showError(2, errMsg);
        } else if (errCode > 0) {
            GlobalUtils.toast(mAct, errMsg);
        }
    }

    private void showError(int state, String msg) {
        errorState = state;
        errorText.setText(msg);
        // The button text key depends on the state; for example, wallet_personal_trans_error_btn_2
        // is the retry text.
        errorButton.setText(ResUtils.getString(mAct, "wallet_personal_trans_error_btn_" + state));
        errorView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        // Only the record's number goes to the detail page.
        args.putString(TransDetailFragment.EXTRA_TRANS_NO, records.get(position).trans_no);
        TransDetailFragment detail = new TransDetailFragment();
        detail.setActivity(mAct);
        // The request code is 1; the detail's RESULT_OK comes back through onActivityResult below.
        startFragmentForResult(detail, WalletPlugin.FRAGMENT_TAG_TRANS_DETAIL, 1, args);
    }

    /**
     * The detail changed its record (closed or received): the list loads again from the top.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The page resets to 0 so the reload replaces every row with its current state.
            currentPage = 0;
            loadRecords(true);
        }
    }

    @Override
    public void onDestroy() {
        // This releases the query bean created under TAG.
        BeanManager.getInstance().removeAllBeans(TAG);
        super.onDestroy();
    }
}
