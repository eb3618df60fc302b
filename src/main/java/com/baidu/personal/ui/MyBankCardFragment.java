package com.baidu.personal.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.paysdk.api.BaiduPay;
import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.beans.UserInfoBean;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.personal.WalletPlugin;
import com.baidu.personal.WalletPluginCallback;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.PassUtil;
import com.baidu.wallet.core.utils.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My bank cards: the cards bound to the wallet account, as the user info lists them. A card opens
 * its detail page (unbinding is there); a new card is bound through the pay SDK, after the pay
 * password when the account has one.
 */
public class MyBankCardFragment extends DialogFragment implements View.OnClickListener, WalletPluginCallback {
    /**
     * This is the event name for the detail page closing; it is unregistered in onDestroy.
     */
    static final String EVENT_CARD_RESULT = "ev_personal_bankcardfragment_for_result";
    private static final String TAG = "MyBankCardFragment";

    final List<CardData.BondCard> cardList = new ArrayList<CardData.BondCard>();
    private UserInfoBean userInfoBean;
    private LinearLayout cardsLayout;
    private View emptyView;
    /**
     * Set once the session was renewed from the host's login, so a session refused again closes
     * the page instead of asking once more.
     */
    private boolean loginNormalized;

    /**
     * The host's current login as normalization data; no bduss when the host is logged out.
     */
    static Map<String, String> hostLoginData() {
        // The records page's checkLogin also uses this map.
        Map<String, String> data = new HashMap<String, String>();
        if (BaiduWallet.getInstance().isLogin()) {
            data.put(PassUtil.KEY_BDUSS, BaiduWallet.getInstance().getLoginToken());
            // The login type is sent as its decimal text.
            data.put(PassUtil.KEY_LOGIN_TYPE, String.valueOf(BaiduWallet.getInstance().getLoginType()));
        }
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This makes the fragment the target of WalletPlugin's back presses and dialogs while its
        // view exists.
        WalletPlugin.setCurrentActivityCallback(this);
        View view = LayoutInflater.from(mAct).inflate(ResUtils.layout(mAct, "wallet_personal_bank_cards"), null);
        initActionBar(view, "wallet_personal_my_bank_card");
        cardsLayout = (LinearLayout) view.findViewById(ResUtils.id(mAct, "wallet_personal_card_list"));
        emptyView = view.findViewById(ResUtils.id(mAct, "wallet_personal_card_empty"));
        view.findViewById(ResUtils.id(mAct, "wallet_personal_add_card")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after the view is built, so showCards has cardsLayout and emptyView
        // to fill.
        refreshCardList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Back from the card detail, which cleared the plugin callback as its view went.
        if (!hidden) {
            WalletPlugin.setCurrentActivityCallback(this);
        }
    }

    void refreshCardList() {
        // The wait dialog is dismissed in handleResponse or handleFailure, for user info replies
        // only.
        GlobalUtils.safeShowDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S1, "");
        // One bean is created and reused; the callback is set again on every run.
        if (userInfoBean == null) {
            userInfoBean = (UserInfoBean) PayBeanFactory.getInstance().getBean(mAct,
                    PayBeanFactory.BEAN_ID_USER_INFO, TAG);
        }
        userInfoBean.setResponseCallback(this);
        userInfoBean.execBean();
    }

    /**
     * The card detail, or the unbind by SMS over it, closed: a Bundle says the cards changed, null
     * that nothing did.
     */
    public void onModuleEvent(EventBus.Event event) {
        if (event.mEventObj instanceof Bundle) {
            refreshCardList();
        }
    }

    void onPasswordVerified() {
        // The bind outcome goes to a separate callback that holds this fragment.
        BaiduPay.getInstance().bindCard(mAct, new MyBankCardBindCardCallback(this));
    }

    @Override
    public void onClick(View v) {
        // With a pay password set, the user must pass it before binding. Without one, binding
        // starts at once.
        if (PayDataCache.getInstance().hasMobilePwd()) {
            PasswordController.getPassWordInstance().checkPwd(mAct, new MyBankCardPasswordListener(this));
        } else {
            onPasswordVerified();
        }
    }

    @Override
    public void handleResponse(int beanId, Object response, String msg) {
        // Replies for other beans are ignored and do not touch the wait dialog.
        if (beanId != PayBeanFactory.BEAN_ID_USER_INFO) {
            return;
        }
        GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S1);
        DirectPayContentResponse content = (DirectPayContentResponse) response;
        // The detail page reads from here whether unbinding asks the password or an SMS code.
        PayDataCache.getInstance().setPayResponse(content);
        // The list is cleared first, so a reply with no user or no cards shows the empty view
        // instead of stale rows.
        cardList.clear();
        if (content != null && content.user != null && content.user.bond_card != null) {
            cardList.addAll(Arrays.asList(content.user.bond_card));
        }
        showCards();
    }

    @Override
    public void handleFailure(int beanId, int errCode, String errMsg) {
        if (beanId != PayBeanFactory.BEAN_ID_USER_INFO) {
            return;
        }
        GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S1);
        // 5003: the session is gone; the host's login, if any, becomes the session and the list
        // loads again, otherwise the page closes.
        if (errCode == 5003 && !loginNormalized) {
            // This flag is set before normalizing, so a second 5003 falls through to the base
            // handler and gets no toast.
            loginNormalized = true;
            new MyBankCardNormalizeListener(this).onNormalize(mAct, errCode, hostLoginData());
            return;
        }
        super.handleFailure(beanId, errCode, errMsg);
        // Only positive codes show their message. Zero, negative codes and 5003 stay silent here.
        if (errCode > 0 && errCode != 5003) {
            GlobalUtils.toast(mAct, errMsg);
        }
    }

    private void showCards() {
        // Rows are rebuilt from scratch on every load; none are reused.
        cardsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mAct);
        for (int i = 0; i < cardList.size(); i++) {
            CardData.BondCard card = cardList.get(i);
            View row = inflater.inflate(ResUtils.layout(mAct, "wallet_personal_bank_card_list_item"), cardsLayout, false);
            ((TextView) row.findViewById(ResUtils.id(mAct, "wallet_personal_card_no"))).setText(card.account_no);
            // The name and two spaces go before the mobile text only when a name exists.
            String holder = TextUtils.isEmpty(card.true_name) ? "" : card.true_name + "  ";
            ((TextView) row.findViewById(ResUtils.id(mAct, "wallet_personal_card_holder"))).setText(holder
                    + String.format(ResUtils.getString(mAct, "wallet_personal_card_mobile"), card.mobile));
            // The tag holds the row's index into cardList, so rows and list must stay in step
            // until the next showCards.
            row.setTag(Integer.valueOf(i));
            row.setOnClickListener(new MyBankCardItemClickListener(this));
            cardsLayout.addView(row);
        }
        emptyView.setVisibility(cardList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // This drops the event subscription and releases the beans created under TAG, including
        // userInfoBean.
        EventBus.getInstance().unregister(this, EVENT_CARD_RESULT);
        BeanManager.getInstance().removeAllBeans(TAG);
        super.onDestroy();
    }
}
