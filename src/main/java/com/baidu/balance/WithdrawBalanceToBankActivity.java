package com.baidu.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.balance.beans.BalanceBeanFactory;
import com.baidu.balance.beans.WithdrawInfoBean;
import com.baidu.balance.datamodel.WithdrawInfoResponse;
import com.baidu.balance.datamodel.WithdrawRequest;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The withdraw form: an amount and one of the bound cards (from the account the balance page
 * cached). Next caches the WithdrawRequest under "request_id_withdraw" and opens the password page
 * for a result; once that has shown an outcome the form closes.
 */
public class WithdrawBalanceToBankActivity extends PluginBeanActivity implements View.OnClickListener {

    /**
     * Tags this page's beans so that onDestroy can remove them together.
     */
    private static final String BEAN_TAG = "WithdrawBalanceToBankActivity";
    /**
     * The password page answers this request; its RESULT_OK closes the form.
     */
    private static final int REQUEST_PWD_CHECK = 1;

    EditText amountEdit;
    View nextButton;
    /** The last positive amount typed, in yuan. */
    String withdrawAmount;
    WithdrawInfoResponse.Banner bannerData;
    CardData.BondCard selectedCard;
    /**
     * The account's cards in their array order. onCreate finishes the page before this is set when
     * there are none.
     */
    List cardList;
    /** The bound cards to pick from, shown under the card row. */
    LinearLayout cardSelectLayout;
    TextView cardText;
    boolean cardListShowing;

    private TextView availableText;
    private TextView tipText;
    private TextView bannerText;
    private WithdrawInfoResponse withdrawInfo;
    /**
     * The info reply dismisses whichever dialog was shown, since it differs between opening the
     * page and changing the card.
     */
    private int infoDialogId;

    private void initView() {
        initActionBar("bd_wallet_withdraw");
        availableText = (TextView) findViewById(ResUtils.id(mAct, "bd_wallet_withdraw_how_much"));
        tipText = (TextView) findViewById(ResUtils.id(mAct, "bd_wallet_withdraw_tip"));
        bannerText = (TextView) findViewById(ResUtils.id(mAct, "bd_wallet_withdraw_banner"));
        bannerText.setOnClickListener(new BannerClickListener(this));
        bannerText.setVisibility(View.GONE);
        amountEdit = (EditText) findViewById(ResUtils.id(mAct, "bd_wallet_withdraw_amount"));
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
        nextButton = findViewById(ResUtils.id(mAct, "bd_wallet_withdraw_btn"));
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);
        cardText = (TextView) findViewById(ResUtils.id(mAct, "bd_wallet_withdraw_selected_bank"));
        // selectedCard is set in onCreate before initView, so there is always a card to show here.
        cardText.setText(formatCardText(selectedCard));
        findViewById(ResUtils.id(mAct, "bd_wallet_withdraw_bank_layout")).setOnClickListener(this);
        cardSelectLayout = (LinearLayout) findViewById(ResUtils.id(mAct,
                "bd_wallet_withdraw_bank_selection_layout"));
        LayoutInflater inflater = LayoutInflater.from(mAct);
        for (int i = 0; i < cardList.size(); i++) {
            TextView row = (TextView) inflater.inflate(ResUtils.layout(mAct, "wallet_balance_card_item"),
                    cardSelectLayout, false);
            row.setText(formatCardText((CardData.BondCard) cardList.get(i)));
            // The row's index lets BondCardClickListener find the card that was tapped.
            row.setTag(Integer.valueOf(i));
            row.setOnClickListener(new BondCardClickListener(this));
            cardSelectLayout.addView(row);
        }
        // INVISIBLE rather than GONE keeps the list's space in the layout while it is hidden.
        cardSelectLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * e.g. "储蓄卡（尾号1234）": the last four digits of the card number, masked or not.
     */
    CharSequence formatCardText(CardData.BondCard card) {
        // e.g. "6222001234" shows "1234", and a number of four digits or fewer is shown whole.
        String no = card.account_no;
        return String.format(ResUtils.getString(mAct, "wallet_balance_card_tail"),
                no.length() > 4 ? no.substring(no.length() - 4) : no);
    }

    /**
     * Asks what the selected card allows, with dialog dialogId showing meanwhile: -1 (cancelling it
     * leaves the page) when the page opens, 0 after another card is picked.
     */
    void requestWithdrawInfo(int dialogId) {
        infoDialogId = dialogId;
        GlobalUtils.safeShowDialog(mAct, dialogId, "");
        WithdrawInfoBean bean = (WithdrawInfoBean) BalanceBeanFactory.getInstance().getBean(mAct,
                BalanceBeanFactory.BEAN_ID_WITHDRAW_INFO, BEAN_TAG);
        // The limits depend on the card, so they are asked for again whenever the card changes.
        bean.setCardNo(selectedCard.account_no);
        bean.setResponseCallback(this);
        bean.execBean();
    }

    /**
     * No more than the card may take; the request goes to the password page through the cache.
     */
    private void next() {
        // Compared as floats in yuan, so "100.5" against "100" stops here. With no info, any
        // amount goes on.
        if (withdrawInfo != null && StringUtils.parseFloat(withdrawAmount)
                > StringUtils.parseFloat(withdrawInfo.available_amount)) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "ebpay_withdraw_beyond_amount"));
            return;
        }
        WithdrawRequest request = new WithdrawRequest();
        request.mAmount = withdrawAmount;
        request.mSelectedCard = selectedCard;
        // The password page reads the request from this cache under its request id.
        BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
        // The keyboard is hidden before the form leaves the screen.
        GlobalUtils.hideKeyboard(mAct);
        startActivityForResult(new Intent(mAct, WithdrawPwdCheckActivity.class), REQUEST_PWD_CHECK);
    }

    @Override
    public void handleResponse(int beanId, Object response, String msg) {
        GlobalUtils.safeDismissDialog(mAct, infoDialogId);
        // A null reply keeps the last figures shown but also sets withdrawInfo to null, so next
        // skips the limit check.
        withdrawInfo = (WithdrawInfoResponse) response;
        if (withdrawInfo == null) {
            return;
        }
        availableText.setText(String.format(ResUtils.getString(mAct, "bd_wallet_how_much_can_withdraw"),
                StringUtils.formatAmount(withdrawInfo.available_amount)));
        tipText.setText(String.format(ResUtils.getString(mAct, "bd_wallet_withdraw_to_bank_tip"),
                StringUtils.formatAmount(withdrawInfo.fee), withdrawInfo.estimated_msg));
        bannerData = withdrawInfo.banner;
        // The banner shows only when it has a link; its text alone does not show it.
        if (bannerData != null && !TextUtils.isEmpty(bannerData.banner_url)) {
            bannerText.setText(bannerData.banner_text);
            bannerText.setVisibility(View.VISIBLE);
        } else {
            bannerText.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleFailure(int beanId, int errorCode, String errorMsg) {
        GlobalUtils.safeDismissDialog(mAct, infoDialogId);
        super.handleFailure(beanId, errorCode, errorMsg);
        // No toast for 5003, or for codes of 0 or below.
        if (errorCode > 0 && errorCode != 5003) {
            GlobalUtils.toast(mAct, errorMsg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK closes the form; any other result returns to it with the amount still
        // typed.
        if (requestCode == REQUEST_PWD_CHECK && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtils.id(mAct, "bd_wallet_withdraw_btn")) {
            next();
        } else if (id == ResUtils.id(mAct, "bd_wallet_withdraw_bank_layout")) {
            // Each tap on the card row shows or hides the card list.
            cardListShowing = !cardListShowing;
            cardSelectLayout.setVisibility(cardListShowing ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Opens only on an account with a bound card, as the balance page leaves it in the cache.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DirectPayContentResponse account = PayDataCache.getInstance().getPayResponse();
        // This page needs the account the balance page cached, with at least one bound card, or it
        // closes at once.
        if (account == null || !account.checkResponseValidity() || account.user.bond_card == null
                || account.user.bond_card.length == 0) {
            finish();
            return;
        }
        cardList = Arrays.asList(account.user.bond_card);
        // The first card is selected until another is picked.
        selectedCard = (CardData.BondCard) cardList.get(0);
        setContentView(ResUtils.layout(mAct, "wallet_balance_withdraw"));
        initView();
        // DIALOG_WAIT_S1 on opening, so cancelling it leaves the page.
        requestWithdrawInfo(DIALOG_WAIT_S1);
    }

    @Override
    public void onDestroy() {
        // Removes every bean tagged by this page before it goes.
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        super.onDestroy();
    }
}
