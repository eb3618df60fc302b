package com.baidu.paysdk;

import android.content.Context;

import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.beans.UserInfoBean;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.WalletNavigator;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.core.beans.BeanConstants;

/**
 * The pay-password gate in front of the pages that show the user's money: the transaction records
 * (service 16) and the balance (32). A logged-out user logs in first; an account with a pay
 * password must type it, one without opens the page at once. Inside the wallet entered through its
 * home page the password is asked once, until the user leaves for the host's home.
 */
public final class PrivacyProtectionCheck {
    static final String BEAN_TAG = "PrivacyProtectionCheck";

    private static PrivacyProtectionCheck instance;

    private PrivacyProtectionCheck() {
    }

    public static synchronized PrivacyProtectionCheck getInstance() {
        if (instance == null) {
            instance = new PrivacyProtectionCheck();
        }
        return instance;
    }

    /**
     * @param context the activity the password dialog shows over
     * @param serviceId BaiduWallet.SERVICE_ID_RECORD or SERVICE_ID_BALANCE; others do nothing
     */
    public void checkPwdActivity(Context context, long serviceId) {
        // A null context or any other service returns without a word.
        if (context == null || (serviceId != BaiduWallet.SERVICE_ID_RECORD && serviceId != BaiduWallet.SERVICE_ID_BALANCE)) {
            return;
        }
        if (!BaiduWallet.getInstance().isLogin()) {
            // The listener reruns this check after a successful login.
            BaiduWallet.getInstance().login(new PrivacyLoginListener(this, context, serviceId));
            return;
        }
        // With a home page and the flag clear, the page opens without a query or a password.
        // openService clears the flag, so the password is asked again only after it is set
        // elsewhere.
        if (BeanConstants.mHasHomePage && !PayDataCache.getInstance().ismPpHome()) {
            openService(context, serviceId);
            return;
        }
        // The account is queried to learn whether a pay password is set.
        UserInfoBean bean = (UserInfoBean) PayBeanFactory.getInstance().getBean(context,
                PayBeanFactory.BEAN_ID_USER_INFO, BEAN_TAG);
        bean.setResponseCallback(new PrivacyUserInfoCallback(this, bean, context, serviceId));
        bean.execBean();
    }

    /** The password is through (or not needed): opens the page. */
    void openService(Context context, long serviceId) {
        // Clearing the flag lets later checks inside the home page skip the password.
        PayDataCache.getInstance().setmPpHome(false);
        if (serviceId == BaiduWallet.SERVICE_ID_RECORD) {
            WalletNavigator.getInstance().openTransRecords(context);
        } else {
            WalletNavigator.getInstance().openBalance(context);
        }
    }
}
