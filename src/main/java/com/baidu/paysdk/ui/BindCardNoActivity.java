package com.baidu.paysdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.paysdk.api.BaiduPay;
import com.baidu.paysdk.api.BaiduPay.IBindCardCallback;
import com.baidu.paysdk.beans.BindCardBean;
import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * Binds a debit card to the wallet account: the card number and the mobile number the bank holds
 * for it go to the wallet server. The outcome goes to the IBindCardCallback BaiduPay holds for the
 * page that asked: success at once, failure when the page is left without a card bound; a server
 * refusal is shown and may be corrected.
 */
public class BindCardNoActivity extends BaseActivity implements View.OnClickListener, IBeanResponseCallback {

    private static final String BEAN_TAG = "BindCardNoActivity";

    private EditText cardNoEdit;
    private EditText mobileEdit;
    private TextView errorTip;
    private BindCardBean bindCardBean;
    /**
     * Keeps onDestroy from reporting a failure after a success.
     */
    private boolean bound = false;
    /**
     * Stays "" until the server refuses. A network error leaves it unchanged, so leaving reports
     * the last refusal code or "".
     */
    private String lastErrorCode = "";

    private static String digits(EditText editText) {
        // Spaces are dropped before the pattern checks below.
        return editText.getText().toString().replace(" ", "");
    }

    private void showError(String msg) {
        errorTip.setText(msg);
        errorTip.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    private void bindCard() {
        String cardNo = digits(cardNoEdit);
        String mobile = digits(mobileEdit);
        // 12 to 19 digits once spaces are removed.
        if (!cardNo.matches("[0-9]{12,19}")) {
            showError(ResUtils.getString(this, "ebpay_error_card_no"));
            return;
        }
        // Eleven digits, the first being 1.
        if (!mobile.matches("1[0-9]{10}")) {
            showError(ResUtils.getString(this, "ebpay_error_phone"));
            return;
        }
        showError(null);
        GlobalUtils.hideKeyboard(this);
        GlobalUtils.safeShowDialog(this, DIALOG_WAIT_S0, "");
        // Made once per page and reused on each retry. It is registered under BEAN_TAG, which
        // onDestroy clears.
        if (bindCardBean == null) {
            bindCardBean = (BindCardBean) PayBeanFactory.getInstance().getBean(this,
                    PayBeanFactory.BEAN_ID_BIND_CARD, BEAN_TAG);
            bindCardBean.setResponseCallback(this);
        }
        bindCardBean.setCardNo(cardNo);
        bindCardBean.setPhoneNo(mobile);
        bindCardBean.execBean();
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object response, String msg) {
        GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S0);
        // Set before finish() so onDestroy does not also call onChangeFailed.
        bound = true;
        IBindCardCallback callback = BaiduPay.getInstance().getBindCardCallback();
        if (callback != null) {
            callback.onChangeSucceed();
        }
        finish();
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String errorMsg) {
        GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S0);
        // A network error only shows its dialog. The page's error text and lastErrorCode stay as
        // they were.
        if (errorCode == BeanConstants.ERROR_NO_NETWORK) {
            GlobalUtils.safeShowDialog(this, DIALOG_NO_NETWORK, "");
            return;
        }
        // The page stays open for a correction. This code reaches onChangeFailed if the user then
        // leaves.
        lastErrorCode = String.valueOf(errorCode);
        showError(errorMsg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtils.id(this, "title_left_btn")) {
            onBackPressed();
        } else if (id == ResUtils.id(this, "ebpay_next_btn")) {
            bindCard();
        } else if (id == ResUtils.id(this, "phone_tip_img")) {
            // The tip explains which mobile number the bank holds.
            GlobalUtils.safeShowDialog(this, DIALOG_TIP_MOBILE, "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFlagPaySdk();
        setContentView(ResUtils.layout(this, "ebpay_layout_bind_card_no"));
        BdActionBar actionBar = (BdActionBar) findViewById(ResUtils.id(this, "bdactionbar"));
        actionBar.setTitle(ResUtils.string(this, "ebpay_add_bankcard"));
        actionBar.setLeftZoneOnClickListener(this);
        cardNoEdit = (EditText) findViewById(ResUtils.id(this, "ebpay_card_no_id"));
        mobileEdit = (EditText) findViewById(ResUtils.id(this, "ebpay_mobile_phone_id"));
        errorTip = (TextView) findViewById(ResUtils.id(this, "ebpay_error_tip"));
        errorTip.setVisibility(View.GONE);
        findViewById(ResUtils.id(this, "ebpay_next_btn")).setOnClickListener(this);
        findViewById(ResUtils.id(this, "phone_tip_img")).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Drops every bean this page registered under BEAN_TAG.
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        // Only a real exit reports failure. A destroy without finishing, such as on a
        // configuration change, reports nothing.
        if (!bound && isFinishing()) {
            IBindCardCallback callback = BaiduPay.getInstance().getBindCardCallback();
            if (callback != null) {
                callback.onChangeFailed(lastErrorCode);
            }
        }
        super.onDestroy();
    }
}
