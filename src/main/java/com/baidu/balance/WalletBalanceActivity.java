package com.baidu.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.balance.beans.BalanceBeanFactory;
import com.baidu.balance.beans.QueryBalanceBean;
import com.baidu.balance.datamodel.BalanceResponse;
import com.baidu.balance.utils.BalanceUtils;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

/**
 * The balance: what the account holds and what is still on its way to a card. From here the user
 * sets the pay password, binds a card, withdraws and opens the history. Showing the balance marks
 * the newest money received as seen (BalanceUtils), so hasNewBalance reports no news until more
 * comes in.
 */
public class WalletBalanceActivity extends PluginBeanActivity implements View.OnClickListener {

    /**
     * Tags this page's beans so that onDestroy can remove them together.
     */
    private static final String BEAN_TAG = "WalletBalanceActivity";

    private TextView balanceText;
    private TextView pendingText;
    private View pwdLayout;
    private BalanceResponse balanceResponse;
    /** Set when the withdraw form opens, so the balance is read again on the way back. */
    private boolean refreshOnResume;

    private void initView() {
        initActionBar("wallet_balance_titile");
        balanceText = (TextView) findViewById(ResUtils.id(mAct, "bd_wallet_balance"));
        pendingText = (TextView) findViewById(ResUtils.id(mAct, "balance_tip"));
        pwdLayout = findViewById(ResUtils.id(mAct, "bd_wallet_balance_pwd_layout"));
        findViewById(ResUtils.id(mAct, "bd_wallet_balance_setting")).setOnClickListener(this);
        findViewById(ResUtils.id(mAct, "bd_wallet_withdraw_btn")).setOnClickListener(this);
        findViewById(ResUtils.id(mAct, "bd_wallet_balance_history")).setOnClickListener(this);
    }

    /**
     * The host logs in; BalanceNormalizeCallback then loads the balance, or closes the page when no
     * session came of it.
     */
    private void login() {
        BaiduWallet.getInstance().login(new NormalizeLoginListener(mAct, new BalanceNormalizeCallback(this)));
    }

    void loadBalance() {
        // Dismissed in handleResponse or handleFailure, whichever comes.
        GlobalUtils.safeShowDialog(mAct, DIALOG_WAIT_S1, "");
        QueryBalanceBean bean = (QueryBalanceBean) BalanceBeanFactory.getInstance().getBean(mAct,
                BalanceBeanFactory.BEAN_ID_QUERY_BALANCE, BEAN_TAG);
        bean.setResponseCallback(this);
        bean.execBean();
    }

    /**
     * The pay password was just set: the account is read again, now with it.
     */
    void afterPwdSet() {
        GlobalUtils.toast(mAct, ResUtils.getString(mAct, "ebpay_set_pwd_success"));
        loadBalance();
    }

    /**
     * A withdrawal needs a bound card and the pay password; whichever is missing is set up first.
     */
    private void withdraw() {
        // balanceResponse is not null here, because onClick calls this only after a balance has
        // loaded.
        DirectPayContentResponse.User user = balanceResponse.user;
        // A null or empty card array both count as no card, and binding comes before the password.
        if (user.bond_card == null || user.bond_card.length == 0) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "bd_wallet_withdraw_no_card"));
            BaiduPay.getInstance().bindCard(mAct, new BindCardCallback(this));
        } else if (!user.has_mobile_pwd) {
            PasswordController.getPassWordInstance().setPwd(mAct, new WalletPwdListener(this));
        } else {
            // Set before leaving, so that onResume reads the balance again after the withdrawal.
            refreshOnResume = true;
            startActivity(new Intent(mAct, WithdrawBalanceToBankActivity.class));
        }
    }

    /**
     * False for empty or unparsable text instead of throwing. e.g. "0.00" gives false and "12.5"
     * gives true.
     */
    private static boolean isPositive(String amount) {
        try {
            return !TextUtils.isEmpty(amount) && StringUtils.parseFloat(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void handleResponse(int beanId, Object response, String msg) {
        GlobalUtils.safeDismissDialog(mAct, DIALOG_WAIT_S1);
        BalanceResponse balance = (BalanceResponse) response;
        // An invalid reply keeps the last balance shown, and withdraw goes on using it.
        if (balance == null || !balance.checkResponseValidity()) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "fp_get_data_fail"));
            return;
        }
        balanceResponse = balance;
        // The withdraw form and the password page read the account from the cache.
        PayDataCache.getInstance().setPayResponse(balance);
        // Marks this newest receipt as seen, so hasNewBalance reports nothing new until a later
        // one.
        BalanceUtils.setRecvCreateTime(mAct, balance.user.account.recv_create_time);
        balanceText.setText(StringUtils.formatAmount(balance.user.account.available_amount));
        if (isPositive(balance.pending_amount)) {
            pendingText.setText(String.format(ResUtils.getString(mAct, "wallet_balance_pending"),
                    StringUtils.formatAmount(balance.pending_amount)));
            pendingText.setVisibility(View.VISIBLE);
        } else {
            pendingText.setVisibility(View.GONE);
        }
        // The set-password row shows only while the account has no pay password.
        pwdLayout.setVisibility(balance.user.has_mobile_pwd ? View.GONE : View.VISIBLE);
    }

    /**
     * A session the server no longer knows is given up (the base logs out) and the host asked to log
     * in again; other server messages are shown.
     */
    @Override
    public void handleFailure(int beanId, int errorCode, String errorMsg) {
        GlobalUtils.safeDismissDialog(mAct, DIALOG_WAIT_S1);
        super.handleFailure(beanId, errorCode, errorMsg);
        if (errorCode == 5003) {
            // After a 5003 the host logs in, and BalanceNormalizeCallback then loads the balance
            // or closes the page.
            login();
        } else if (errorCode > 0) {
            GlobalUtils.toast(mAct, errorMsg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtils.id(mAct, "bd_wallet_balance_setting")) {
            PasswordController.getPassWordInstance().setPwd(mAct, new WalletPwdListener(this));
        } else if (id == ResUtils.id(mAct, "bd_wallet_withdraw_btn")) {
            // Taps are ignored until a balance has loaded, because withdraw reads the account from
            // it.
            if (balanceResponse != null) {
                withdraw();
            }
        } else if (id == ResUtils.id(mAct, "bd_wallet_balance_history")) {
            startActivity(new Intent(mAct, BalanceTransActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mAct, "wallet_balance_main"));
        initView();
        // With no session there is nothing to load yet, so the user logs in first.
        if (TextUtils.isEmpty(AccountManager.getInstance(mAct).getBdussOrToken())) {
            login();
        } else {
            loadBalance();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            // Cleared first so that one return from the withdraw form causes one reload.
            refreshOnResume = false;
            loadBalance();
        }
    }

    @Override
    public void onDestroy() {
        // Removes every bean tagged by this page before it goes.
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        super.onDestroy();
    }
}
