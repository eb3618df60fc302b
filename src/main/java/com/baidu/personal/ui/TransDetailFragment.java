package com.baidu.personal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.personal.WalletPlugin;
import com.baidu.personal.WalletPluginCallback;
import com.baidu.personal.beans.CloseTransBean;
import com.baidu.personal.beans.PersonalBeanFactory;
import com.baidu.personal.beans.QueryTransBean;
import com.baidu.personal.datamodel.TransRecord;
import com.baidu.personal.datamodel.TransRecordsResponse;
import com.baidu.personal.datamodel.TransRecvRequest;
import com.baidu.personal.helper.TransferResultHelper;
import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * One transaction record in full. A payment still waiting can be closed; a transfer waiting is
 * received on the SMS page, whose result comes back through TransferResultHelper.
 */
public class TransDetailFragment extends DialogFragment implements View.OnClickListener, WalletPluginCallback {
    static final String EXTRA_TRANS_NO = "extra_trans_no";
    private static final String TAG = "TransDetailFragment";

    /** The record changed on this page (closed, or back from receiving), so the list loads anew. */
    boolean isRefreshed;
    private String transNo;
    private TransRecord record;
    private View contentView;
    private View closeButton;
    private View recvButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registers this page for plugin callbacks; onDestroyView clears the registration again.
        WalletPlugin.setCurrentActivityCallback(this);
        // A fresh page reads the record number from its arguments. A recreated page restores it,
        // and the refreshed flag, from onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            transNo = args == null ? null : args.getString(EXTRA_TRANS_NO);
        } else {
            transNo = savedInstanceState.getString("mTransNo");
            isRefreshed = savedInstanceState.getBoolean("isRefreshed");
        }
        View view = LayoutInflater.from(mAct).inflate(ResUtils.layout(mAct, "wallet_personal_trans_detail"), null);
        initActionBar(view, "wallet_personal_trans_detail_title");
        contentView = view.findViewById(ResUtils.id(mAct, "wallet_personal_trans_detail_content"));
        closeButton = view.findViewById(ResUtils.id(mAct, "bd_wallet_close_trans"));
        closeButton.setOnClickListener(this);
        recvButton = view.findViewById(ResUtils.id(mAct, "wallet_personal_trans_recv"));
        recvButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a record number there is nothing to query, so the page closes before any request
        // starts.
        if (TextUtils.isEmpty(transNo)) {
            finish();
            return;
        }
        refreshDetail();
    }

    /**
     * Made under TAG so onDestroy can drop it. The answer reaches handleResponse, which dismisses
     * wait dialog S1.
     */
    void refreshDetail() {
        GlobalUtils.safeShowDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S1, "");
        QueryTransBean bean = (QueryTransBean) PersonalBeanFactory.getInstance().getBean(mAct,
                PersonalBeanFactory.BEAN_ID_QUERY_TRANS, TAG);
        bean.setTransNo(transNo);
        bean.setResponseCallback(this);
        bean.execBean();
    }

    /**
     * Uses wait dialog S0, not the query's S1, so handleFailure can tell by bean id which one to
     * dismiss.
     */
    void closeTrans() {
        GlobalUtils.safeShowDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0, "");
        CloseTransBean bean = (CloseTransBean) PersonalBeanFactory.getInstance().getBean(mAct,
                PersonalBeanFactory.BEAN_ID_CLOSE_TRANS, TAG);
        bean.setTransNo(transNo);
        bean.setResponseCallback(this);
        bean.execBean();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            // This only asks for confirmation. The close starts from TransDetailCloseListener,
            // which onPrepareDialog puts on this prompt.
            GlobalUtils.safeShowDialog(mAct, 3843, "");
        } else if (v == recvButton && record != null) {
            TransRecvRequest request = new TransRecvRequest();
            request.transNo = record.trans_no;
            request.amount = record.amount;
            // The request goes through the cache rather than the intent; TransferRecvSmsActivity
            // reads it from there by TransRecvRequest.REQUEST_ID.
            BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
            // TransDetailCallback is the way the outcome of receiving returns to this page.
            TransferResultHelper.getInstance().openTransferRecvSms(mAct, new TransDetailCallback(this));
        }
    }

    @Override
    public void handleResponse(int beanId, Object response, String msg) {
        if (beanId == PersonalBeanFactory.BEAN_ID_QUERY_TRANS) {
            GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S1);
            TransRecordsResponse content = (TransRecordsResponse) response;
            // A missing or empty answer leaves the previous record and its views as they were. The
            // content is made visible only in showRecord.
            if (content != null && content.records != null && content.records.length > 0) {
                // The query is for one transaction number, so only the first record is used.
                record = content.records[0];
                showRecord();
            }
        } else if (beanId == PersonalBeanFactory.BEAN_ID_CLOSE_TRANS) {
            GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0);
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "bd_wallet_close_trans_success"));
            // Marks the list for reload on back. Then it reloads this record so the buttons follow
            // its new status.
            isRefreshed = true;
            refreshDetail();
        }
    }

    @Override
    public void handleFailure(int beanId, int errCode, String errMsg) {
        // Only two beans run on this page, so anything other than close is the query and gets S1
        // dismissed.
        GlobalUtils.safeDismissDialog(mAct, beanId == PersonalBeanFactory.BEAN_ID_CLOSE_TRANS ? PluginFakeActivity.DIALOG_WAIT_S0 : PluginFakeActivity.DIALOG_WAIT_S1);
        super.handleFailure(beanId, errCode, errMsg);
        // Only positive codes other than 5003 get a toast here; zero, negative codes and 5003 add
        // nothing.
        if (errCode > 0 && errCode != 5003) {
            GlobalUtils.toast(mAct, errMsg);
        }
    }

    private void showRecord() {
        setText("wallet_personal_trans_detail_name", record.title);
        setText("wallet_personal_trans_detail_amount", MyTransRecordsAdapter.amountText(record));
        setText("wallet_personal_trans_detail_status", MyTransRecordsAdapter.statusText(mAct, record));
        setText("wallet_personal_trans_detail_desc", record.desc);
        setText("wallet_personal_trans_detail_counterpart", record.counterpart);
        setText("wallet_personal_trans_detail_way", record.pay_way);
        setText("wallet_personal_trans_detail_no", record.trans_no);
        setText("wallet_personal_trans_detail_create", record.create_time);
        setText("wallet_personal_trans_detail_finish", record.finish_time);
        // A waiting payment can be closed and a waiting transfer received; any other status hides
        // both buttons.
        boolean waiting = record.status == TransRecord.STATUS_WAITING;
        closeButton.setVisibility(waiting && record.isPay() ? View.VISIBLE : View.GONE);
        recvButton.setVisibility(waiting && !record.isPay() ? View.VISIBLE : View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /** Fills a value; an empty one hides its row (the value's parent). */
    private void setText(String id, String text) {
        TextView view = (TextView) contentView.findViewById(ResUtils.id(mAct, id));
        view.setText(text);
        // A value that sits directly in contentView has no row of its own, so only its text
        // changes.
        if (view.getParent() != contentView) {
            ((View) view.getParent()).setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Asks the list to reload only if something changed here; the result carries no data.
        if (isRefreshed && getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
        finish();
        // Back is consumed here after finishing.
        return true;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        // Fills the confirm prompt each time it opens. Its positive button leads to closeTrans.
        if (id == 3843) {
            PromptDialog promptDialog = (PromptDialog) dialog;
            promptDialog.setMessage(ResUtils.getString(mAct, "bd_wallet_close_trans_tip"));
            promptDialog.setPositiveBtn(ResUtils.getString(mAct, "bd_wallet_close_trans"), new TransDetailCloseListener(this));
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values survive recreation. The record does not, and onActivityCreated queries it
        // again.
        outState.putString("mTransNo", transNo);
        outState.putBoolean("isRefreshed", isRefreshed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        WalletPlugin.setCurrentActivityCallback(null);
    }

    @Override
    public void onDestroy() {
        // Drops every bean this page started under TAG.
        BeanManager.getInstance().removeAllBeans(TAG);
        super.onDestroy();
    }
}
