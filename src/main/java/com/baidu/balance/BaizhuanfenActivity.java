package com.baidu.balance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.balance.beans.BalanceBeanFactory;
import com.baidu.balance.beans.PointsBean;
import com.baidu.balance.datamodel.PointsResponse;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * The user's points: how many, how they are earned, and the payments that earned them.
 */
public class BaizhuanfenActivity extends PluginBeanActivity {

    /**
     * Tags every bean this page starts, so that onDestroy can remove them together.
     */
    private static final String BEAN_TAG = "BaizhuanfenActivity";

    private TextView pointsText;
    private TextView ruleText;
    private LinearLayout recordsLayout;

    void loadContent() {
        // Shown here and dismissed in handleResponse or handleFailure, whichever comes.
        GlobalUtils.safeShowDialog(mAct, DIALOG_WAIT_S1, "");
        PointsBean bean = (PointsBean) BalanceBeanFactory.getInstance().getBean(mAct,
                BalanceBeanFactory.BEAN_ID_POINTS, BEAN_TAG);
        bean.setResponseCallback(this);
        bean.execBean();
    }

    /**
     * The host logs in; BaizhuanfenNormalizeCallback then loads the points or closes the page.
     */
    private void login() {
        BaiduWallet.getInstance().login(new NormalizeLoginListener(mAct, new BaizhuanfenNormalizeCallback(this)));
    }

    /**
     * A null response leaves the page as it was and shows no message.
     */
    @Override
    public void handleResponse(int beanId, Object response, String msg) {
        GlobalUtils.safeDismissDialog(mAct, DIALOG_WAIT_S1);
        PointsResponse points = (PointsResponse) response;
        if (points == null) {
            return;
        }
        pointsText.setText(String.valueOf(points.points));
        ruleText.setText(points.rule);
        // Cleared first so that loading again after a login does not show the records twice.
        recordsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mAct);
        // A null records array shows no rows, the same as an empty one.
        for (int i = 0; points.records != null && i < points.records.length; i++) {
            PointsResponse.Record record = points.records[i];
            View row = inflater.inflate(ResUtils.layout(mAct, "wallet_balance_trans_item"), recordsLayout, false);
            ((TextView) row.findViewById(ResUtils.id(mAct, "bd_wallet_trans_type"))).setText(record.title);
            ((TextView) row.findViewById(ResUtils.id(mAct, "bd_wallet_trans_amount"))).setText(
                    String.format(ResUtils.getString(mAct, "wallet_score_dian"), record.points));
            ((TextView) row.findViewById(ResUtils.id(mAct, "bd_wallet_trans_time"))).setText(record.time);
            // Points records have no status or number, so those fields of the shared row are
            // hidden.
            row.findViewById(ResUtils.id(mAct, "bd_wallet_trans_status")).setVisibility(View.GONE);
            row.findViewById(ResUtils.id(mAct, "bd_wallet_trans_no")).setVisibility(View.GONE);
            recordsLayout.addView(row);
        }
    }

    /**
     * 5003 asks the host to log in; the page then loads or closes. Codes of 0 or below show no
     * toast.
     */
    @Override
    public void handleFailure(int beanId, int errorCode, String errorMsg) {
        GlobalUtils.safeDismissDialog(mAct, DIALOG_WAIT_S1);
        super.handleFailure(beanId, errorCode, errorMsg);
        if (errorCode == 5003) {
            login();
        } else if (errorCode > 0) {
            // Falls back to the stock message when the server sends none.
            GlobalUtils.toast(mAct, TextUtils.isEmpty(errorMsg)
                    ? ResUtils.getString(mAct, "wallet_get_score_fail") : errorMsg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mAct, "wallet_balance_baizhuanfen"));
        initActionBar("wallet_baizhuanfen");
        pointsText = (TextView) findViewById(ResUtils.id(mAct, "score_tv"));
        ruleText = (TextView) findViewById(ResUtils.id(mAct, "wallet_baizhuanfen_tip"));
        recordsLayout = (LinearLayout) findViewById(ResUtils.id(mAct, "bd_wallet_baizhuanfen"));
        // With no session there is nothing to load yet, so the user logs in first.
        if (TextUtils.isEmpty(AccountManager.getInstance(mAct).getBdussOrToken())) {
            login();
        } else {
            loadContent();
        }
    }

    @Override
    public void onDestroy() {
        // Removes every bean tagged by this page before it goes.
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        super.onDestroy();
    }
}
