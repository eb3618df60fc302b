package com.baidu.balance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.balance.beans.BalanceBeanFactory;
import com.baidu.balance.beans.WithdrawVerifyBean;
import com.baidu.balance.datamodel.WithdrawRequest;
import com.baidu.balance.datamodel.WithdrawResponse;
import com.baidu.balance.result.WithdrawResultHolder;
import com.baidu.paysdk.PayCallBackManager;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.base.widget.SafeScrollView;
import com.baidu.wallet.base.widget.SixNumberPwdView;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

/**
 * Password check step of a withdrawal: WithdrawVerifyBean verifies the six-digit password.
 * Success and non-retryable failures both end on WithDrawResultActivity, while wrong-password,
 * lock and no-network failures keep this page open.
 */
public class WithdrawPwdCheckActivity extends PluginBeanActivity implements
        View.OnClickListener {

    private DirectPayContentResponse payResponse;
    private View forgetPwdView;
    View errorLayout;
    private TextView amountText;
    private TextView paymentText;
    private TextView errorTip;
    private ImageView nextIcon;
    private TextView scoreTip;
    private SixNumberPwdView pwdInputBox;
    private SafeKeyBoardEditText pwdInput;
    private Button payButton;
    private SafeScrollView scrollView;
    LinearLayout payLayout;

    private WithdrawRequest withdrawRequest;

    /**
     * Reads withdrawRequest.mAmount, so it runs only after onCreate has passed the validity check.
     * forget_pwd starts hidden and is shown only by a wrong or locked password failure.
     */
    private void initView() {
        findViewById(ResUtils.id(mAct, "forget_pwd")).setVisibility(View.GONE);
        findViewById(ResUtils.id(mAct, "btn_close")).setOnClickListener(this);
        scrollView = (SafeScrollView) findViewById(ResUtils.id(mAct,
                "scrollview"));
        this.initActionBar("ebpay_input_mobile_pwd");
        amountText = (TextView) findViewById(ResUtils.id(mAct, "pay_amount"));
        amountText.setText(String.format(
                ResUtils.getString(mAct, "bd_wallet_yuan"),
                StringUtils.formatAmount(withdrawRequest.mAmount)));
        paymentText = (TextView) findViewById(ResUtils
                .id(mAct, "payment"));
        paymentText.setText(String.format(
                ResUtils.getString(mAct, "ebpay_pwdpay_payment_pre"),
                ResUtils.getString(mAct, "ebpay_pwdpay_balance_pay")));
        forgetPwdView = findViewById(ResUtils.id(mAct,
                "forget_pwd"));
        forgetPwdView.setOnClickListener(WithdrawPwdCheckActivity.this);
        errorTip = (TextView) findViewById(ResUtils.id(mAct,
                "error_tip"));
        errorLayout = findViewById(ResUtils.id(mAct, "error_layout"));
        errorLayout.setVisibility(View.GONE);
        nextIcon = (ImageView) findViewById(ResUtils.id(mAct,
                "next"));
        nextIcon.setVisibility(View.GONE);
        scoreTip = (TextView) findViewById(ResUtils.id(mAct,
                "score_tip_first_launch"));
        scoreTip.setVisibility(View.GONE);
        payButton = (Button) findViewById(ResUtils.id(mAct,
                "pay_btn"));
        payButton.setText(ResUtils.getString(mAct,"bd_wallet_withdraw_verify_btn_txt"));
        payLayout =(LinearLayout)findViewById(ResUtils.id(getActivity(), "pay_layout"));
        payLayout.setOnClickListener(this);
        // The pay layout starts disabled; PwdChangedListener enables it once six digits are
        // entered.
        setPayButtonEnabled(false);
        LogUtil.d("", "initView. pwd input box id = " + ResUtils.id(mAct, "pwd_input_box"));
        LogUtil.d("", "initView. pwd input box = " + findViewById(ResUtils.id(mAct, "pwd_input_box")));
        pwdInputBox = (SixNumberPwdView) findViewById(ResUtils.id(mAct,
                "pwd_input_box"));

        pwdInput = (SafeKeyBoardEditText) pwdInputBox.findViewById(ResUtils.id(
                mAct, "pwd_input"));
        pwdInput.initSafeKeyBoardParams(scrollView, scrollView, payButton,
                false);
        pwdInput.setGap(20);

        LogUtil.d("", "initView. pwd input box add listener ");

        pwdInputBox.addSixNumberPwdChangedListenter(new PwdChangedListener(this));
        LogUtil.d("", "initView. pwd input box add listener 2");
    }

    /**
     * A null or empty message hides the tip, but the text is still set.
     */
    private void showErrorTip(String msg) {
        if (errorTip != null) {
            int visibility = TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE;
            errorTip.setVisibility(visibility);
            errorTip.setText(msg);
        }
    }

    /**
     * Only pay_layout's enabled state changes, since that is the view with the click listener. The
     * button itself only switches icon and text color.
     */
    void setPayButtonEnabled(boolean enable) {
        payLayout.setEnabled(enable);
        if (enable) {
            payButton.setCompoundDrawablesWithIntrinsicBounds(ResUtils
                    .drawable(mAct, "wallet_base_pwdpay_logo_normal"), 0, 0, 0);
            payButton.setTextColor(ResUtils.getColor(mAct, "ebpay_white"));
        } else {
            payButton.setCompoundDrawablesWithIntrinsicBounds(ResUtils
                    .drawable(mAct, "wallet_base_pwdpay_logo_disable"), 0, 0, 0);
            payButton.setTextColor(ResUtils.getColor(mAct, "ebpay_gray_disable"));
        }
    }

    /**
     * Result data goes into the WithdrawResultHolder singleton, because the intent carries only
     * the plugin load flag. Success stores the amount and failure stores the message. RESULT_OK is
     * set in both cases.
     */
    private void finishWithResult(boolean success, String errorMsg) {
        WithdrawResultHolder.getInstance().setSuccess(success);
        Intent intent = new Intent(mAct, WithDrawResultActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", BeanConstants.isBalancePlugin ? 
                0 : 2);
        if (success) {
            WithdrawResultHolder.getInstance().setAmount(withdrawRequest.mAmount);
        } else {
            WithdrawResultHolder.getInstance().setErrorMsg(errorMsg);
        }
        startActivity(intent);
        mAct.setResult(Activity.RESULT_OK);
        this.finishWithoutAnim();
    }

    /**
     * Returns silently when the true name, card account number or mobile is missing, so no
     * progress dialog is shown.
     */
    private void verifyPassword() {
        if (payResponse == null || payResponse.user == null
                || payResponse.user.true_name == null
                || withdrawRequest.mSelectedCard.account_no == null
                || withdrawRequest.mSelectedCard.mobile == null) {
            return;
        }
        // The progress dialog is dismissed again for this bean in handleResponse or handleFailure.
        GlobalUtils.safeShowDialog(mAct, DIALOG_WAIT_S0,
                "");

        PwdRequest pwdRequst = new PwdRequest();
        pwdRequst.mRequestType = PwdRequest.TYPE_CHECK;

        pwdRequst.mPayPass = pwdInputBox.getPwd();

        // The entered password travels only through this cache entry under the request id; nothing
        // is passed to the bean directly.
        BeanRequestCache.getInstance().addBeanRequestToCache(
                pwdRequst.getRequestId(), pwdRequst);
        // The true name must be set on the request before execBean runs.
        withdrawRequest.mTrueName = payResponse.user.true_name;
        // The tag "WithdrawPwdCheckActivity" is the one onDestroy uses to remove all beans.
        WithdrawVerifyBean verifyBean = (WithdrawVerifyBean) BalanceBeanFactory
                .getInstance().getBean(mAct, BalanceBeanFactory.BEAN_ID_WITHDRAW_VERIFY, "WithdrawPwdCheckActivity");
        verifyBean.setResponseCallback(this);
        verifyBean.execBean();
    }

    // 验证失败，返回失败信息
    @Override
    public void handleFailure(int beanId, int errorCode, String errorMsg) {
        if (beanId == BalanceBeanFactory.BEAN_ID_WITHDRAW_VERIFY) {
            GlobalUtils.safeDismissDialog(mAct,
                    DIALOG_WAIT_S0);
            // Wrong and locked passwords both clear the digits, show a message and reveal forget
            // password, so the user can retry or reset. For a lock, an empty server message falls
            // back to ebpay_pass_locked_tip.
            if (errorCode == 100015) {
                // 密码错误
                pwdInputBox.resetPwd();
                showErrorTip(errorMsg);
                errorLayout.setVisibility(View.VISIBLE);
                forgetPwdView.setVisibility(View.VISIBLE);
            } else if (errorCode == 100018) {
                // 密码锁定
                pwdInputBox.resetPwd();
                mDialogMsg = TextUtils.isEmpty(errorMsg) ? ResUtils.getString(
                        mAct, "ebpay_pass_locked_tip") : errorMsg;
                showErrorTip(mDialogMsg);
                errorLayout.setVisibility(View.VISIBLE);
                forgetPwdView.setVisibility(View.VISIBLE);
            } else if (errorCode == BeanConstants.ERROR_NO_NETWORK) {
                GlobalUtils.safeShowDialog(mAct, DIALOG_NO_NETWORK, "");
            } else {
                // 不能重试的错误，直接返回提现结果页
                finishWithResult(false, errorMsg);
            }
        } else {
            super.handleFailure(beanId, errorCode, errorMsg);
        }
    }

    // 验证成功，跳转提现结果页
    @Override
    public void handleResponse(int beanId, Object response, String originalInfo) {
        // Other beans are ignored here, unlike handleFailure. estimated_msg is stored only when
        // non-empty; otherwise setEstimatedMsg is not called.
        if (beanId == BalanceBeanFactory.BEAN_ID_WITHDRAW_VERIFY) {
            WithdrawResponse withdrawResponse = null;
            if (response instanceof WithdrawResponse) {
                withdrawResponse = (WithdrawResponse) response;
            }
            if (withdrawResponse != null
                    && !TextUtils.isEmpty(withdrawResponse.estimated_msg)) {
                WithdrawResultHolder.getInstance().setEstimatedMsg(withdrawResponse.estimated_msg);
            }
            GlobalUtils.safeDismissDialog(mAct,
                    DIALOG_WAIT_S0);
            finishWithResult(true, null);
        }
    }

    @Override
    public boolean onBackPressed() {
        GlobalUtils
                .safeShowDialog(mAct, DIALOG_PWDPAY_CONFIM,
                        "");
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtils.id(mAct, "btn_close")) {
            GlobalUtils.hideKeyboard(mAct.getActivity());
            finish();
        } else if (id == ResUtils.id(mAct, "pay_layout")) {
            // Taps are blocked at once, and PayLayoutClickRunnable runs 300 ms later.
            payLayout.setClickable(false);
            payLayout.postDelayed(new PayLayoutClickRunnable(this),300L);
            verifyPassword();
        } else if (id == ResUtils.id(mAct, "forget_pwd")) {
            PasswordController.getPassWordInstance().fogetPasswd(mAct,new PwdSetListener(this));
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads from the caches, while recreation reads the keys written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            withdrawRequest = (WithdrawRequest) BeanRequestCache
                    .getInstance().getBeanRequestFromCache(
                            "request_id_withdraw");
            payResponse = PayDataCache.getInstance().getPayResponse();
        } else {
            withdrawRequest = (WithdrawRequest) savedInstanceState
                    .getSerializable("mRequest");
            payResponse = (DirectPayContentResponse) savedInstanceState
                    .getSerializable("mUserInfoContent");
        }

        // If either object is missing or invalid, the client is told of a cancel and the page
        // closes before setContentView, so initView never sees null data.
        if (!(withdrawRequest != null && withdrawRequest.checkRequestValidity())
                || !(payResponse != null && payResponse
                        .checkResponseValidity())) {
            PayCallBackManager.callBackClientCancel();
            finish();
            return;
        }

        // Keeps the cache entry pointing at the instance this activity uses, including one
        // restored from a bundle.
        BeanRequestCache.getInstance().addBeanRequestToCache(
                withdrawRequest.getRequestId(), withdrawRequest);

        setContentView(ResUtils.layout(mAct, "wallet_base_ebpay_pwdpay_activity"));
        initView();
    }

    @Override
    public void onDestroy() {
        BeanManager.getInstance().removeAllBeans("WithdrawPwdCheckActivity");
        super.onDestroy();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        // This dialog is the abandon confirmation from onBackPressed; its message and both buttons
        // are set on every prepare.
        if (id == DIALOG_PWDPAY_CONFIM) {
            PromptDialog promptDialog = (PromptDialog) dialog;
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setMessage(ResUtils.getString(mAct,
                    "ebpay_confirm_abandon_withdraw"));
            promptDialog.setNegativeBtn(ResUtils.string(mAct, "ebpay_cancel"),
                    new AbandonCancelListener(this));
            promptDialog.setPositiveBtn(
                    ResUtils.string(mAct, "ebpay_abandon_withdraw"),
                    new AbandonConfirmListener(this));
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putSerializable("mUserInfoContent", payResponse);
        outState.putSerializable("mRequest", withdrawRequest);
    }

}
