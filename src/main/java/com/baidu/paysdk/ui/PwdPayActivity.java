package com.baidu.paysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.paysdk.PayCallBackManager;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.paysdk.beans.OrderInfoBean;
import com.baidu.paysdk.beans.PayBean;
import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.paysdk.datamodel.PayRequest.PayPrice;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.DialogHolder;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.base.widget.SafeScrollView;
import com.baidu.wallet.base.widget.SixNumberPwdView;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

import java.util.ArrayList;

/**
 * The cashier of a password payment, twin of the withdraw password check on the same layout.
 * BaiduPay.doPay leaves the checked order in BeanRequestCache; this page asks the wallet server
 * for the order and the account, lets the user pay from the balance or a bound card with the
 * six-digit pay password, and reports the outcome to the client's PayCallBack. A wrong password,
 * a short balance or a missing card keep the page open for another try.
 */
public class PwdPayActivity extends BaseActivity implements View.OnClickListener, IBeanResponseCallback {

    /**
     * Beans are fetched under this tag, so onDestroy can release all of them at once.
     */
    private static final String BEAN_TAG = "PwdPayActivity";
    // wallet server answers after which the user may try again
    private static final int ERROR_PAY_PASSWORD = 100015;
    private static final int ERROR_NO_BALANCE = 10006;
    private static final int ERROR_NO_CARD = 10007;
    /**
     * A locked password gets a dialog that offers to find the password again instead of another
     * try.
     */
    private static final int ERROR_PASS_LOCKED = 100018;

    Context context;
    PayRequest payRequest;
    PayPrice payPrice;
    /**
     * Told of the price with type 0 once the order arrives; see showOrderInfo.
     */
    private final PwdPayChannelCallback channelCallback = new PwdPayChannelListener(this);
    private DirectPayContentResponse orderInfo;
    /**
     * True until the order says otherwise, so before it arrives the pay row needs six digits.
     */
    private boolean hasPayPassword = true;
    /** The card paid from; null pays from the balance. */
    private DirectPayContentResponse.Card selectedCard;
    /** Set while the order is reloaded after a new card was bound, so that card is chosen. */
    boolean selectLastCard = false;
    private OrderInfoBean orderInfoBean;
    private PayBean payBean;
    private PwdRequest pwdRequest;

    private View forgetPwdView;
    View errorLayout;
    private TextView amountText;
    private TextView goodsText;
    private TextView paymentText;
    private TextView errorTip;
    private SixNumberPwdView pwdInputBox;
    private Button payButton;
    LinearLayout payLayout;
    private ArrayAdapter<String> paymentAdapter;

    private void initView() {
        BdActionBar actionBar = (BdActionBar) findViewById(ResUtils.id(context, "bdactionbar"));
        actionBar.setTitle(ResUtils.string(context, "ebpay_input_mobile_pwd"));
        actionBar.setLeftZoneOnClickListener(this);
        findViewById(ResUtils.id(context, "btn_close")).setOnClickListener(this);
        SafeScrollView scrollView = (SafeScrollView) findViewById(ResUtils.id(context, "scrollview"));
        amountText = (TextView) findViewById(ResUtils.id(context, "pay_amount"));
        goodsText = (TextView) findViewById(ResUtils.id(context, "goods_name"));
        paymentText = (TextView) findViewById(ResUtils.id(context, "payment"));
        findViewById(ResUtils.id(context, "payment_layout")).setOnClickListener(this);
        forgetPwdView = findViewById(ResUtils.id(context, "forget_pwd"));
        forgetPwdView.setOnClickListener(this);
        forgetPwdView.setVisibility(View.GONE);
        errorTip = (TextView) findViewById(ResUtils.id(context, "error_tip"));
        errorLayout = findViewById(ResUtils.id(context, "error_layout"));
        errorLayout.setVisibility(View.GONE);
        findViewById(ResUtils.id(context, "score_tip_first_launch")).setVisibility(View.GONE);
        payButton = (Button) findViewById(ResUtils.id(context, "pay_btn"));
        payButton.setText(ResUtils.getString(context, "bd_wallet_confirm_pay"));
        payLayout = (LinearLayout) findViewById(ResUtils.id(context, "pay_layout"));
        payLayout.setOnClickListener(this);
        // Enabled by PwdPayInputListener at six digits, or at once for an account with no password.
        setPayButtonEnabled(false);
        pwdInputBox = (SixNumberPwdView) findViewById(ResUtils.id(context, "pwd_input_box"));
        SafeKeyBoardEditText pwdInput = (SafeKeyBoardEditText) pwdInputBox.findViewById(ResUtils.id(context, "pwd_input"));
        pwdInput.initSafeKeyBoardParams(scrollView, scrollView, payButton, false);
        pwdInput.setGap(20);
        pwdInputBox.addSixNumberPwdChangedListenter(new PwdPayInputListener(this));
    }

    /**
     * The error layout shows even for an empty message; only the tip text is hidden then.
     */
    private void showErrorTip(String msg) {
        errorTip.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        errorTip.setText(msg);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clicks on payLayout start pay(), so its enabled state is what blocks paying; the button only
     * changes its look.
     */
    void setPayButtonEnabled(boolean enable) {
        payLayout.setEnabled(enable);
        if (enable) {
            payButton.setCompoundDrawablesWithIntrinsicBounds(ResUtils.drawable(context, "wallet_base_pwdpay_logo_normal"), 0, 0, 0);
            payButton.setTextColor(ResUtils.getColor(context, "ebpay_white"));
        } else {
            payButton.setCompoundDrawablesWithIntrinsicBounds(ResUtils.drawable(context, "wallet_base_pwdpay_logo_disable"), 0, 0, 0);
            payButton.setTextColor(ResUtils.getColor(context, "ebpay_gray_disable"));
        }
    }

    /**
     * Called by PwdPayInputListener with the count of digits typed.
     */
    void onPwdChanged(int numbers) {
        // With a password, five digits keep paying disabled and six enable it; without one, any
        // count enables it.
        setPayButtonEnabled(numbers == 6 || !hasPayPassword);
    }

    void updatePriceView() {
        if (payPrice != null) {
            // payAmount is in fen, converted to yuan for the label; nothing changes while payPrice
            // is null.
            amountText.setText(String.format(ResUtils.getString(context, "bd_wallet_yuan"),
                    StringUtils.fenToYuan(payPrice.payAmount)));
        }
    }

    private void updatePaymentView() {
        String payment = selectedCard == null ? ResUtils.getString(context, "ebpay_pwdpay_balance_pay")
                : String.format(ResUtils.getString(context, "ebpay_pwdpay_bankcard"), selectedCard.card_no);
        paymentText.setText(String.format(ResUtils.getString(context, "ebpay_pwdpay_payment_pre"), payment));
    }

    /**
     * Never null: an empty array before the order arrives or when no card is bound, so callers
     * index and loop without checks. Only an order with an account is ever stored, so account is
     * not null here.
     */
    private DirectPayContentResponse.Card[] cards() {
        if (orderInfo == null || orderInfo.account.cards == null) {
            return new DirectPayContentResponse.Card[0];
        }
        return orderInfo.account.cards;
    }

    /**
     * The bean is made once and reused when the order is read again after binding a card; either
     * bean callback dismisses the wait dialog.
     */
    void loadOrderInfo() {
        GlobalUtils.safeShowDialog(this, DIALOG_WAIT_S1, "");
        if (orderInfoBean == null) {
            orderInfoBean = (OrderInfoBean) PayBeanFactory.getInstance().getBean(context,
                    PayBeanFactory.BEAN_ID_ORDER_INFO, BEAN_TAG);
            orderInfoBean.setResponseCallback(this);
        }
        orderInfoBean.execBean();
    }

    /**
     * Shows the order and its account. The balance pays unless it is short and a card is bound; a
     * card bound from this page is chosen when it arrives.
     */
    private void showOrderInfo(DirectPayContentResponse info) {
        orderInfo = info;
        goodsText.setText(info.title);
        DirectPayContentResponse.Card[] cards = cards();
        selectedCard = null;
        // Example: a balance of 500 against an amount of 1000 with two cards picks the first card,
        // while an equal balance pays from the balance. After binding, the last card is taken
        // whatever the balance.
        if (cards.length > 0 && (selectLastCard || info.account.balance < info.amount)) {
            selectedCard = cards[selectLastCard ? cards.length - 1 : 0];
        }
        // Cleared so a later reload goes back to the balance rule.
        selectLastCard = false;
        updatePaymentView();
        // The server takes no password from an account that has none.
        hasPayPassword = info.account.has_pay_password;
        pwdInputBox.setVisibility(hasPayPassword ? View.VISIBLE : View.GONE);
        // hasPayPassword may just have changed, so the button state is worked out again from the
        // digits already typed.
        onPwdChanged(pwdInputBox.getPwd().length());
        // Type 0: the price of this password payment; the server offers no channel activities.
        PayPrice price = new PayPrice();
        price.payAmount = String.valueOf(info.amount);
        channelCallback.onPriceChanged(0, price, null, null);
    }

    /**
     * Position 0 is the balance, then the bound cards, then binding a new card.
     */
    void selectPayment(int position) {
        GlobalUtils.safeDismissDialog(this, DIALOG_SELECT_PAYMENT);
        DirectPayContentResponse.Card[] cards = cards();
        // Example: with two cards, 0 is the balance, 1 and 2 are the cards and 3 binds a new card.
        // This must follow the list built in onPrepareDialog.
        if (position > cards.length) {
            BaiduPay.getInstance().bindCard(context, new PwdPayBindCardListener(this));
            return;
        }
        selectedCard = position == 0 ? null : cards[position - 1];
        // A tip from a failed payment no longer applies to the new choice.
        errorLayout.setVisibility(View.GONE);
        updatePaymentView();
    }

    /**
     * The password goes to the pay bean only through the cache entry under the request id, as in
     * the withdraw check; the chosen payment travels on the cached pay request.
     */
    private void pay() {
        // Clicks before the order arrives are ignored.
        if (orderInfo == null) {
            return;
        }
        GlobalUtils.safeShowDialog(this, DIALOG_WAIT_S0, "");
        pwdRequest = new PwdRequest();
        // Null when the account has no password, matching the hidden input boxes.
        pwdRequest.mPayPass = hasPayPassword ? pwdInputBox.getPwd() : null;
        BeanRequestCache.getInstance().addBeanRequestToCache(pwdRequest.getRequestId(), pwdRequest);
        // payRequest is the object cached under its request id in onCreate, so these fields travel
        // with it without caching it again. They must be set before execBean.
        payRequest.mPayType = selectedCard == null ? "balance" : "card";
        payRequest.mCardId = selectedCard == null ? null : selectedCard.card_id;
        if (payBean == null) {
            payBean = (PayBean) PayBeanFactory.getInstance().getBean(context, PayBeanFactory.BEAN_ID_PAY, BEAN_TAG);
            payBean.setResponseCallback(this);
        }
        payBean.execBean();
    }

    void forgetPassword() {
        PasswordController.getPassWordInstance().fogetPasswd(context, new PwdPaySetListener(this));
    }

    /**
     * Clears the typed password (when there is one) so the user can type it again.
     */
    void resetPwd() {
        if (hasPayPassword) {
            pwdInputBox.resetPwd();
        }
    }

    /**
     * The client is told the result before the page closes.
     */
    private void finishWithResult(boolean success, String msg) {
        GlobalUtils.hideKeyboard(this);
        if (success) {
            PayCallBackManager.callBackClientSuccess(msg);
        } else {
            PayCallBackManager.callBackClientFail(msg);
        }
        finish();
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object response, String msg) {
        if (beanId == PayBeanFactory.BEAN_ID_PAY) {
            GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S0);
            // The message from the server goes to the client as the success message.
            finishWithResult(true, msg);
        } else if (beanId == PayBeanFactory.BEAN_ID_ORDER_INFO) {
            GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S1);
            // Any other response type, or an order without an account, closes the page as a
            // failure.
            DirectPayContentResponse info = response instanceof DirectPayContentResponse
                    ? (DirectPayContentResponse) response : null;
            if (info == null || info.account == null) {
                finishWithResult(false, ResUtils.getString(context, "fp_get_data_fail"));
            } else {
                showOrderInfo(info);
            }
        }
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String errorMsg) {
        if (beanId == PayBeanFactory.BEAN_ID_PAY) {
            GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S0);
            if (errorCode == ERROR_PAY_PASSWORD) {
                resetPwd();
                showErrorTip(errorMsg);
                // The forget link stays visible from the first wrong password on; nothing hides it
                // again.
                forgetPwdView.setVisibility(View.VISIBLE);
            } else if (errorCode == ERROR_PASS_LOCKED) {
                resetPwd();
                // onPrepareDialog reads mDialogMsg, so it is set before the dialog is shown; an
                // empty server message falls back to a local text.
                mDialogMsg = TextUtils.isEmpty(errorMsg) ? ResUtils.getString(context, "ebpay_pass_locked_tip") : errorMsg;
                // Hidden behind the dialog; PwdPayForgetListener shows it again.
                payLayout.setVisibility(View.INVISIBLE);
                GlobalUtils.safeShowDialog(this, DIALOG_ACCOUNT_LOCKED, "");
            } else if (errorCode == ERROR_NO_BALANCE || errorCode == ERROR_NO_CARD) {
                // Another payment can be chosen from the payment row.
                resetPwd();
                showErrorTip(errorMsg);
            } else if (errorCode == BeanConstants.ERROR_NO_NETWORK) {
                // The page and the typed password stay, so the user can pay again once online.
                GlobalUtils.safeShowDialog(this, DIALOG_NO_NETWORK, "");
            } else {
                // Any other server answer ends the payment as failed.
                finishWithResult(false, errorMsg);
            }
        } else if (beanId == PayBeanFactory.BEAN_ID_ORDER_INFO) {
            GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S1);
            // Without the order there is nothing to pay, so the client hears of a failure.
            finishWithResult(false, errorMsg);
        }
    }

    /**
     * Back, the title's back zone and the close button all ask first whether to give up paying.
     */
    @Override
    public void onBackPressed() {
        // Hidden while the confirm dialog is up.
        payLayout.setVisibility(View.INVISIBLE);
        GlobalUtils.safeShowDialog(this, DIALOG_PWDPAY_CONFIM, "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // title_left_btn is the action bar's back zone.
        if (id == ResUtils.id(context, "title_left_btn") || id == ResUtils.id(context, "btn_close")) {
            onBackPressed();
        } else if (id == ResUtils.id(context, "pay_layout")) {
            pay();
        } else if (id == ResUtils.id(context, "payment_layout")) {
            // The dialog reads the balance from the order, so it opens only once the order is
            // shown.
            if (orderInfo != null) {
                GlobalUtils.safeShowDialog(this, DIALOG_SELECT_PAYMENT, "");
            }
        } else if (id == ResUtils.id(context, "forget_pwd")) {
            forgetPassword();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setFlagPaySdk();
        if (savedInstanceState == null) {
            // A first start takes the order cached by BaiduPay.doPay; a recreated page takes the
            // request saved in onSaveInstanceState.
            payRequest = (PayRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pay_request");
        } else {
            payRequest = (PayRequest) savedInstanceState.getSerializable("mRequest");
        }
        // Without a valid order the client hears of a cancel and the page closes before any view.
        if (payRequest == null || !payRequest.checkRequestValidity()) {
            PayCallBackManager.callBackClientCancel();
            finish();
            return;
        }
        // Cached under its own id so the chosen payment, set later by pay(), travels on it.
        BeanRequestCache.getInstance().addBeanRequestToCache(payRequest.getRequestId(), payRequest);
        setContentView(ResUtils.layout(context, "wallet_base_ebpay_pwdpay_activity"));
        // Views come first, as the order callbacks write into them.
        initView();
        loadOrderInfo();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        if (id == DIALOG_SELECT_PAYMENT) {
            // Built once with an empty list; onPrepareDialog fills it each time the dialog opens,
            // so the list matches the latest order.
            DialogHolder dialog = new DialogHolder(this, "ebpay_pwdpay_payment_select");
            paymentAdapter = new ArrayAdapter<String>(this, ResUtils.layout(context, "ebpay_pwdpay_payment_select_item"),
                    ResUtils.id(context, "tv_bank_name"), new ArrayList<String>());
            ListView listView = (ListView) dialog.findViewById(ResUtils.id(context, "lv_bond_card_list"));
            listView.setAdapter(paymentAdapter);
            listView.setOnItemClickListener(new PwdPaySelectListener(this));
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void onDestroy() {
        // Releases every bean made under BEAN_TAG.
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        // The typed password does not outlive the page.
        if (pwdRequest != null) {
            BeanRequestCache.getInstance().removeBeanRequestFromCache(pwdRequest.getRequestId());
        }
        super.onDestroy();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (id == DIALOG_PWDPAY_CONFIM) {
            PromptDialog promptDialog = (PromptDialog) dialog;
            // Not cancelable, so one of its two buttons must be pressed to close it.
            promptDialog.setCancelable(false);
            promptDialog.setMessage(ResUtils.getString(context, "ebpay_confirm_abandon_pay"));
            promptDialog.setNegativeBtn(ResUtils.string(context, "ebpay_pwdpay_continue"), new PwdPayCloseListener(this));
            promptDialog.setPositiveBtn(ResUtils.string(context, "ebpay_abandon_pay"), new PwdPayAbandonListener(this));
        } else if (id == DIALOG_ACCOUNT_LOCKED) {
            PromptDialog promptDialog = (PromptDialog) dialog;
            promptDialog.setCancelable(false);
            promptDialog.setMessage(mDialogMsg);
            promptDialog.setNegativeBtn(ResUtils.string(context, "ebpay_pwd_forget"), new PwdPayForgetListener(this));
            promptDialog.setPositiveBtn(ResUtils.string(context, "ebpay_call_kefu"), new PwdPayHelpListener(this));
        } else if (id == DIALOG_SELECT_PAYMENT) {
            // This order must match selectPayment: balance, cards, then a new card.
            paymentAdapter.clear();
            paymentAdapter.add(String.format(ResUtils.getString(context, "ebpay_pwdpay_balance_pre"),
                    StringUtils.fenToYuan(String.valueOf(orderInfo.account.balance))));
            for (DirectPayContentResponse.Card card : cards()) {
                paymentAdapter.add(String.format(ResUtils.getString(context, "ebpay_pwdpay_bankcard"), card.card_no));
            }
            paymentAdapter.add(ResUtils.getString(context, "ebpay_use_new_card"));
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated page go on without the cache entry.
        outState.putSerializable("mRequest", payRequest);
    }
}
