package com.baidu.paysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pay.InitCallBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.PayCallBackManager;
import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.beans.UserInfoBean;
import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.paysdk.ui.BindCardNoActivity;
import com.baidu.paysdk.ui.PwdPayActivity;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.BaiduWalletUtils;
import com.baidu.wallet.core.utils.ResUtils;

import java.util.Map;

/**
 * The pay SDK's entry: init, paying a signed order through the cashier, and binding a card.
 */
public final class BaiduPay {
    /** PayCallBack.onPayResult state codes. */
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = 2;
    public static final int PAY_ERROR = 3;

    static final String BEAN_TAG = "BaiduPay";

    /**
     * One instance per process, made on first use under the class lock.
     */
    private static BaiduPay instance;
    /**
     * Only the latest bindCard caller is held: a second bindCard replaces the first, and nothing
     * here clears it.
     */
    private IBindCardCallback bindCardCallback;

    /**
     * Result of a card binding started by bindCard.
     */
    public interface IBindCardCallback {
        void onChangeSucceed();

        void onChangeFailed(String desc);
    }

    private BaiduPay() {
    }

    public static synchronized BaiduPay getInstance() {
        if (instance == null) {
            instance = new BaiduPay();
        }
        return instance;
    }

    /**
     * Gets the pay SDK ready: with a session, the user's account is fetched for the pay pages. The
     * callback hears 0, or the failed query's code and message.
     */
    public void init(Context context, Map config, InitCallBack initCallback) {
        // With no session there is no account to fetch, so init reports 0 at once and sends no
        // request.
        if (TextUtils.isEmpty(AccountManager.getInstance(context).getBdussOrToken())) {
            if (initCallback != null) {
                initCallback.onInitResult(0, "");
            }
            return;
        }
        // The bean is registered under BEAN_TAG. PayInitCallback removes it from BeanManager
        // whether the query succeeds or fails.
        UserInfoBean bean = (UserInfoBean) PayBeanFactory.getInstance().getBean(context,
                PayBeanFactory.BEAN_ID_USER_INFO, BEAN_TAG);
        bean.setResponseCallback(new PayInitCallback(bean, initCallback));
        bean.execBean();
    }

    /**
     * Pays a signed order ("key=value&..." as the merchant signed it, sign included; payAmount in
     * fen). An order with no number, sign or amount ends at once with PAY_ERROR; a sound one is
     * cached and the cashier opens on it, which has the wallet server check the signature, takes
     * the pay password and pays. The result reaches callback through PayCallBackManager.
     *
     * @param extData {"userType", "tokenValue"} after a login made for this payment, saved as the
     *            wallet session; may be null
     */
    public void doPay(Activity activity, String signedData, PayCallBack callback, Map extData) {
        // Set before the order is checked, so a rejected order also reports through this callback.
        PayCallBackManager.setPayCallBack(callback);
        if (extData != null && !TextUtils.isEmpty((String) extData.get("tokenValue"))) {
            // A missing or non-numeric userType leaves 0, and the token is still saved.
            int userType = 0;
            try {
                userType = Integer.parseInt((String) extData.get("userType"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            AccountManager.getInstance(activity).saveBdussOrToken(userType, (String) extData.get("tokenValue"));
        }
        PayRequest request = PayRequest.fromSignedData(signedData);
        if (!request.checkRequestValidity()) {
            PayCallBackManager.callBackClientFail(ResUtils.getString(activity, "wallet_pay_order_error"));
            return;
        }
        // Cached under "key_pay_request", where OrderInfoBean and PayBean read it. A later doPay
        // replaces it.
        BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
        activity.startActivity(new Intent(activity, PwdPayActivity.class));
        BaiduWalletUtils.startActivityAnim(activity);
    }

    /**
     * Opens the bind-card page, which tells callback how it ended.
     */
    public void bindCard(Context context, IBindCardCallback callback) {
        this.bindCardCallback = callback;
        Intent intent = new Intent(context, BindCardNoActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }

    /**
     * The callback of the binding under way, for the bind-card page to tell how it ended.
     */
    public IBindCardCallback getBindCardCallback() {
        return bindCardCallback;
    }
}
