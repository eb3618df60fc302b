package com.baidu.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.beans.UserInfoBean;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

/**
 * The wallet's home, built in (WalletNavigator.openWalletHome): the signed-in account with its
 * balance, and an entry for each wallet service this code base holds, each opened through its
 * BaiduWallet call.
 */
public class WalletHomeActivity extends PluginBeanActivity implements View.OnClickListener {

    private static final String BEAN_TAG = "WalletHomeActivity";
    /**
     * Each name is both a view id in wallet_home_main and a branch in onClick. A new entry needs
     * both.
     */
    private static final String[] ENTRIES = {"wallet_home_bank_card", "wallet_home_trans_records",
            "wallet_home_balance", "wallet_home_phone_charge", "wallet_home_security_center", "wallet_home_coupon"};

    private TextView accountText;

    private void loadAccount() {
        // The S1 wait dialog is dismissed on both the response path and the failure path.
        GlobalUtils.safeShowDialog(mAct, DIALOG_WAIT_S1, "");
        // The bean is registered under BEAN_TAG, and onDestroy removes it.
        UserInfoBean bean = (UserInfoBean) PayBeanFactory.getInstance().getBean(mAct,
                PayBeanFactory.BEAN_ID_USER_INFO, BEAN_TAG);
        bean.setResponseCallback(this);
        bean.execBean();
    }

    @Override
    public void handleResponse(int beanId, Object response, String msg) {
        GlobalUtils.safeDismissDialog(mAct, DIALOG_WAIT_S1);
        DirectPayContentResponse info = (DirectPayContentResponse) response;
        // With no user or account in the answer, only a toast shows and the account text stays as
        // it was.
        if (info == null || info.user == null || info.user.account == null) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "fp_get_data_fail"));
            return;
        }
        // A missing true name shows as empty, not as "null".
        String name = TextUtils.isEmpty(info.user.true_name) ? "" : info.user.true_name;
        accountText.setText(String.format(ResUtils.getString(mAct, "wallet_home_account"), name,
                StringUtils.formatAmount(info.user.account.available_amount)));
    }

    @Override
    public void handleFailure(int beanId, int errorCode, String errorMsg) {
        GlobalUtils.safeDismissDialog(mAct, DIALOG_WAIT_S1);
        super.handleFailure(beanId, errorCode, errorMsg);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by resource name at run time, so they are compared rather than switched
        // on.
        int id = v.getId();
        BaiduWallet wallet = BaiduWallet.getInstance();
        if (id == ResUtils.id(mAct, "wallet_home_bank_card")) {
            wallet.checkMyBankInfo(mAct);
        } else if (id == ResUtils.id(mAct, "wallet_home_trans_records")) {
            wallet.checkTransRecords(mAct);
        } else if (id == ResUtils.id(mAct, "wallet_home_balance")) {
            wallet.accessWalletBalance(mAct);
        } else if (id == ResUtils.id(mAct, "wallet_home_phone_charge")) {
            wallet.doWalletPhoneCharge(mAct);
        } else if (id == ResUtils.id(mAct, "wallet_home_security_center")) {
            wallet.checkSecurityCenter(mAct);
        } else if (id == ResUtils.id(mAct, "wallet_home_coupon")) {
            wallet.accessWalletCoupon(mAct);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mAct, "wallet_home_main"));
        initActionBar("ebpay_bd_my_wallet");
        accountText = (TextView) findViewById(ResUtils.id(mAct, "wallet_home_account"));
        for (String entry : ENTRIES) {
            // Every entry must exist in the layout, or findViewById returns null here.
            findViewById(ResUtils.id(mAct, entry)).setOnClickListener(this);
        }
        // The query starts after accountText is bound, since the response writes to it.
        loadAccount();
    }

    @Override
    public void onDestroy() {
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        super.onDestroy();
    }
}
