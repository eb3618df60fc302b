/*
 * Offers singleton entry points that open wallet screens and query account data. Most open methods
 * build an Intent for WalletPluginActivity that names a plugin package and component. They add a
 * load flag of 2 when the matching BeanConstants switch is off, then start the activity. Several
 * check the network first and show a toast instead, and some go through launchIntent or a login
 * listener so the screen opens only after a successful login. openFunctionByCode maps a service id
 * to one of these. The query methods run a bean request and report through a callback, giving -1
 * or null when the context, network or login check fails.
 */
package com.baidu.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.pay.SafePay;
import com.baidu.android.pay.UserInfoQueryListener;
import com.baidu.paysdk.PayUtils;
import com.baidu.paysdk.PrivacyProtectionCheck;
import com.baidu.paysdk.beans.UserInfoBean;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.ui.SecurityCenterActivity;
import com.baidu.paysdk.ui.WebViewActivity;
import com.baidu.personal.beans.PersonalBeanFactory;
import com.baidu.personal.beans.WaitingRecvCountBean;
import com.baidu.personal.datamodel.WaitingRecvCountResponse;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.BaiduWallet.IHasBalanceCallback;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginActivity;
import com.baidu.wallet.core.utils.BaiduWalletUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.NetworkUtils;
import com.baidu.wallet.core.utils.PhoneUtils;
import com.baidu.wallet.core.utils.ResUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * TO为模块提供外露入口使用。
 */
public class WalletNavigator {

    /**
     * Monitor that guards the lazy creation of the shared instance.
     */
    private static Object lock = new Object();

    /**
     * Set on the first getInstance call and reused by every later call.
     */
    private static WalletNavigator instance = null;

    /**
     * 获取该对象实例.
     *
     * @return 实例
     */
    public static WalletNavigator getInstance() {
        // The null check and the creation both run under the lock, so two threads calling at once
        // still end up with one instance.
        synchronized (lock) {
            if (null == instance) {
                instance = new WalletNavigator();
            }
        }
        return instance;
    }

    /**
     * 查询用户信息，包括账户钱数，待收数量等
     *
     * @param context
     * @param callback
     */
    public void queryUserInfo(Context context, UserInfoQueryListener callback) {
        // requestUserInfo does the work and reports the available and bean amounts from the
        // user-info bean.
        requestUserInfo(context, callback);
    }

    /**
     * 打开钱包首页
     *
     * @param context
     */
    public void openWalletHome(Context context) {
        // Unlike most entry points here, this one has no network or login check and starts the
        // activity directly.
        Intent intent = new Intent();
        intent.setClass(context, WalletPluginActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", "com.baidu.home");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", "WalletHomeActivity");
        // When the home plugin switch is on, no load-flag extra is added at all.
        if (!BeanConstants.isWalletHomePlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 2);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }

    /**
     * 打开转账
     *
     * @param context
     */
    public void openTransferHome(Context context) {
        // Without a network the method shows a toast and returns before any login prompt could
        // appear.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(context, ResUtils.getString(context, "ebpay_no_network"));
            return;
        }

        final Intent intent = new Intent();
        intent.setClass(context, WalletPluginActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", "com.baidu.transfer");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", "TransferHomePageActivity");
        // Inside this branch isTransferPlugin is false, so the value put is 2.
        if (!BeanConstants.isTransferPlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                    BeanConstants.isTransferPlugin ? 0 : 2);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // launchIntent starts the activity at once if logged in, or only after a successful login
        // otherwise.
        launchIntent(context, intent);
    }

    /**
     * 打开扫码
     *
     * @param context
     */
    public void openScanCode(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(context, ResUtils.getString(context, "ebpay_no_network"));
            return;
        }
        final Intent intent = new Intent();
        intent.setClass(context, WalletPluginActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", "com.baidu.scancode");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", "WalletPlugin");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_THEME", 1);
        // As with the transfer entry, the ternary here always yields 2, because the branch runs
        // only when the switch is false.
        if (!BeanConstants.isScanCodePlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                    BeanConstants.isScanCodePlugin ? 0 : 2);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent(context, intent);
    }

    /**
     * 打开快捷支付
     *
     * @param context
     */
    public void openFastPay(Context context) {
        // No network or login check and no launchIntent, so the plugin starts even for a
        // logged-out user.
        final Intent intent = new Intent();
        intent.setClass(context, WalletPluginActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", "com.baidu.fastpay");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", "WalletPlugin");
        if (!BeanConstants.isFastPayPlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 2);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }

    /**
     * 打开钱包余额
     *
     * @param context
     */
    public void openBalance(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(context, ResUtils.getString(context, "ebpay_no_network"));
            return;
        }
        final Intent intent = new Intent();
        intent.setClass(context, WalletPluginActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", "com.baidu.balance");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", "WalletBalanceActivity");
        // Inside this branch the ternary always yields 2.
        if (!BeanConstants.isBalancePlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                    BeanConstants.isBalancePlugin ? 0 : 2);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started directly rather than through launchIntent, so there is no login step here,
        // unlike transfer and scan code.
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }

    /**
     * 打开钱包，个人中心 ，银行卡管理
     *
     * @param context
     */
    public void openPersonalBankInfo(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(context, ResUtils.getString(context, "ebpay_no_network"));
            return;
        }
        final Intent intent = new Intent();
        intent.setClass(context, WalletPluginActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", "com.baidu.personal");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", "WalletPlugin");
        if (!BeanConstants.isPersonalPlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 2);
        }
        // The personal plugin is opened with this function name, which chooses bank info.
        // openTransRecords uses the same package and component with a different function.
        intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_FUNCTION", "accessMyBankInfo");
        // No new-task flag is added in this method. launchIntent adds it before starting.
        launchIntent(context, intent);
    }

    /**
     * 打开钱包-安全中心
     *
     * @param context
     */
    public void openSecurityCenter(Context context) {
        // Opens an SDK activity directly rather than a plugin, with no network or login check and
        // no new-task flag.
        Intent intent = new Intent(context, SecurityCenterActivity.class);
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }

    /**
     * 打开个人中心-消费记录
     *
     * @param context
     */
    public void openTransRecords(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(context, ResUtils.getString(context, "ebpay_no_network"));
            return;
        }
        final Intent intent = new Intent();
        intent.setClass(context, WalletPluginActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", "com.baidu.personal");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", "WalletPlugin");
        if (!BeanConstants.isPersonalPlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 2);
        }
        // Same personal plugin target as the bank-info entry, but with the records function.
        intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_FUNCTION", "accessTransRecords");
        launchIntent(context, intent);
    }

    /**
     * 端内唯一函数调用（直接传参数）
     *
     * @param context
     * @param targetId      功能Id
     * @param targetContent
     */
    public void openFunctionByCode(Context context, long targetId, String targetContent) {
        // A null context or a negative id returns silently. An id that matches none of the
        // branches below also does nothing.
        if ((null == context) || (targetId < 0)) {
            return;
        }

        if (targetId == BaiduWallet.SERVICE_ID_PHONE_CHARGE) {
            openFastPay(context);
        } else if (targetId == BaiduWallet.SERVICE_ID_SUPER_TRANSFER) {
            openTransferHome(context);
        } else if (targetId == BaiduWallet.SERVICE_ID_MY_BANK) {
            openPersonalBankInfo(context);
        } else if (targetId == BaiduWallet.SERVICE_ID_SECURITY_CENETR) {
            // mHasHomePage is set to true only on the security, record and balance paths. The
            // other branches leave it unchanged.
            BeanConstants.mHasHomePage = true;
            openSecurityCenter(context);
        } else if (targetId == BaiduWallet.SERVICE_ID_RECORD) {
            BeanConstants.mHasHomePage = true;
            // Record and balance ids are handed to PrivacyProtectionCheck.checkPwdActivity with
            // their own service id instead of calling openTransRecords or openBalance here.
            PrivacyProtectionCheck.getInstance().checkPwdActivity(context, BaiduWallet.SERVICE_ID_RECORD);
        } else if (targetId == BaiduWallet.SERVICE_ID_BALANCE) {
            BeanConstants.mHasHomePage = true;
            PrivacyProtectionCheck.getInstance().checkPwdActivity(context, BaiduWallet.SERVICE_ID_BALANCE);
        } else if (targetId == BaiduWallet.SERVICE_ID_COUPON) {
            openQuanManager(context, targetContent);
        } else if (targetId == BaiduWallet.SERVICE_ID_O2OPARSE) {
            // The targetContent string is passed through unchanged as the barcode argument.
            BaiduWallet.getInstance().parseO2OBarcode(context, targetContent);
        } else if (targetId == BaiduWallet.SERVICE_ID_WALLET_SCORE) {
            openBaizhuanfen(context);

        } else if (targetId == BaiduWallet.SERVICE_ID_WALLET_SCANCODE) {
            openScanCode(context);
        }
    }

    /**
     * Shared by the transfer, scan code, bank-info and records entries. A logged-in user gets the
     * activity at once. Otherwise a login starts, and on success the credential is saved before
     * the activity is started from the captured context and intent. On login failure nothing is
     * shown or opened, unlike the two listener classes, which toast.
     */
    private void launchIntent(final Context context, final Intent intent) {
        // The new-task flag lets startActivity work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!BaiduWallet.getInstance().isLogin()) {
            BaiduWallet.getInstance().login(new ILoginBackListener() {

                @Override
                public void onSuccess(int cashdeskReturnType, String result) {
                    AccountManager.getInstance(context).saveBdussOrToken(
                            cashdeskReturnType, result);
                    context.startActivity(intent);
                    BaiduWalletUtils.startActivityAnim(context);
                }

                @Override
                public void onFail(int reason, String result) {
                }
            });
        } else {
            context.startActivity(intent);
            BaiduWalletUtils.startActivityAnim(context);
        }
    }

    /**
     * A null callback returns before any request is made. Otherwise a fresh map per call is handed
     * to BalanceInfoCallback, which fills it and delivers it when the bean responds.
     */
    private void fetchBalanceInfo(final Context context, final IHasBalanceCallback callback) {
        if (null == callback) {
            return;
        }
        final Map resultMap = new HashMap<>();

        UserInfoBean bean = new UserInfoBean(context);
        bean.setResponseCallback(new BalanceInfoCallback(this, resultMap, context, callback));
        bean.execBean();
    }

    /**
     * 查询钱包余额
     *
     * @param context
     * @param callback
     */
    public void queryBalanceInfo(Context context, IHasBalanceCallback callback) {
        // Requires a non-null context, a login and a network. If any check fails, the callback
        // gets null at once and no request runs.
        if ((null != context) && BaiduWallet.getInstance().isLogin()
                && NetworkUtils.isNetworkAvailable(context)) {
            fetchBalanceInfo(context, callback);
        } else {
            callback.onResult(null);
        }

    }

    /**
     * 打开全民券管理
     *
     * @param context
     * @param params
     */
    public void openQuanManager(final Context context, final String params) {
        // The network check comes first, then the login check. A logged-in user gets the web view
        // now. Otherwise QuanManagerLoginListener opens it with the same params after a successful
        // login.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(context, ResUtils.getString(context, "ebpay_no_network"));
            return;
        }
        if (BaiduWallet.getInstance().isLogin()) {
            startQuanManagerWebView(context, params);
        } else {
            BaiduWallet.getInstance().login(new QuanManagerLoginListener(this, context, params));
        }
    }

    /**
     * Package-private so BalanceLoginListener can open the page after login. Unlike the other
     * plugin entries, it always puts the load flag: 0 when the balance plugin switch is on and 2
     * when it is off. It plays no start animation.
     */
    final void openBaizhuanfenPage(Context context) {
        final Intent intent = new Intent();
        intent.setClass(context, WalletPluginActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", "com.baidu.balance");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", "BaizhuanfenActivity");
        intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                BeanConstants.isBalancePlugin ? 0 : 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开百赚分
     *
     * @param context
     */
    public void openBaizhuanfen(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(context, ResUtils.getString(context, "ebpay_no_network"));
            return;
        }
        // A logged-out user is sent to login first, and BalanceLoginListener opens the page after
        // success.
        if (BaiduWallet.getInstance().isLogin()) {
            openBaizhuanfenPage(context);
        } else {
            BaiduWallet.getInstance().login(new BalanceLoginListener(this, context));
        }
    }

    /**
     * 打开钱包检测
     *
     * @param context
     */
    public void openBankDetection(Context context) {
        // No network or login check and no new-task flag, so the caller's context must be able to
        // start an activity as-is.
        final Intent intent = new Intent();
        intent.setClass(context, WalletPluginActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", "com.baidu.bankdetection");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", "WalletPlugin");
        if (!BeanConstants.isBankDetectionPlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 2);
        }
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }

    /**
     * Reached directly when logged in or from QuanManagerLoginListener after login. If
     * SafePay.encrypt returns null for the cookie, the method does nothing and no page opens.
     */
    void startQuanManagerWebView(final Context context, final String params) {
        if (SafePay.getInstance().encrypt(PayUtils.getCookie(context)) != null) {
            String cookiestr = URLEncoder
                    .encode(SafePay.getInstance().encrypt(PayUtils.getCookie(context)));
            // The URL carries the encoded encrypted cookie as atbc, the encoded getpw value as key
            // and the UA string. With params "a=1" it ends in "&ua=<ua>&a=1".
            String url = DebugConfig.getInstance(context).getWalletHttpsHost()
                    + "/content/mywallet/h5/sdk_page/sdk_quan_manager.html?atbc="
                    + cookiestr + "&key="
                    + URLEncoder.encode(SafePay.getInstance().getpw()) + "&ua="
                    + PhoneUtils.getUA(context);
            // Empty or null params leave the URL ending at the ua value.
            if (!TextUtils.isEmpty(params)) {
                url = url + "&" + params;
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            // The web page address travels under the "jump_url" key of the extras bundle.
            bundle.putString("jump_url", url);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            BaiduWalletUtils.startActivityAnim(context);
        }
    }

    /**
     * A null callback returns silently. Otherwise the listener gets exactly one result: 0 with the
     * two amounts, or -1 when the preconditions fail, the request fails or the response lacks user
     * or account data.
     */
    private void requestUserInfo(final Context context, final UserInfoQueryListener callback) {
        if (null == callback) {
            return;
        }
        if (null != context && NetworkUtils.isNetworkAvailable(context)
                && BaiduWallet.getInstance().isLogin()) {
            UserInfoBean bean = new UserInfoBean(context);
            bean.setResponseCallback(new IBeanResponseCallback() {

                @Override
                public void onBeanExecSuccess(int pageNo, Object obj, String message) {
                    DirectPayContentResponse bConResponse = (DirectPayContentResponse) obj;
                    if (null != bConResponse && bConResponse.user != null
                            && bConResponse.user.account != null) {
                        // The amounts are passed as the response holds them, with no parsing or
                        // checking.
                        callback.onQueryComplete(0, bConResponse.user.account.available_amount, bConResponse.user.account.bean_amount);
                    } else {
                        callback.onQueryComplete(-1);
                    }
                }

                @Override
                public void onBeanExecFailure(int requestCode, int errorCode, String errorMessage) {
                    callback.onQueryComplete(-1);
                }
            });

            bean.execBean();
        } else {
            callback.onQueryComplete(-1);
        }
    }

    /**
     * 查询用户信息，包括账户钱数，待收数量等
     *
     * @param context
     * @param callback
     */
    public void fetchUserInfo(Context context, UserInfoQueryListener callback) {
        // Like requestUserInfo, but it asks the personal bean factory for the
        // waiting-receive-count bean and reports its balance with null as the third value.
        if (null == callback) {
            return;
        }
        if (null != context && NetworkUtils.isNetworkAvailable(context)
                && BaiduWallet.getInstance().isLogin()) {
            // The factory returns a bean for the given id and a caller tag string. The cast relies
            // on that id mapping to WaitingRecvCountBean.
            final WaitingRecvCountBean bean = (WaitingRecvCountBean) PersonalBeanFactory.getInstance()
                    .getBean(
                            context,
                            PersonalBeanFactory.BEAN_ID_GET_WAITING_RECV_COUNT,
                            "BaiduWalletServiceController");
            bean.setResponseCallback(new IBeanResponseCallback() {

                @Override
                public void onBeanExecFailure(int requestCode, int errorCode, String errorMessage) {
                    callback.onQueryComplete(-1);
                }

                @Override
                public void onBeanExecSuccess(int pageNo, Object obj, String message) {
                    WaitingRecvCountResponse bResponse = (WaitingRecvCountResponse) obj;
                    // The listener gets 0 with balance only when errno is "0". It gets -1 for any
                    // other errno, for one that handleErrno consumes, and for a null response.
                    if (bResponse != null) {
                        if (!SafePay.getInstance().handleErrno(bResponse.errno)) {
                            if ("0".equals(bResponse.errno)) {
                                callback.onQueryComplete(0, bResponse.balance, null);
                            } else {
                                callback.onQueryComplete(-1);
                            }
                        } else {
                            callback.onQueryComplete(-1);
                        }
                    } else {
                        callback.onQueryComplete(-1);
                    }
                }
            });

            // The response callback is set before execBean runs, since it is the only path by
            // which the result reaches the listener.
            bean.execBean();
        } else {
            // Failed preconditions report -1 synchronously without creating a bean.
            callback.onQueryComplete(-1);
        }
    }

}
