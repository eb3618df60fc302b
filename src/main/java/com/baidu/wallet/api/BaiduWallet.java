/*
 * Acts as the single host-facing entry point of the wallet: the host registers an IWalletListener
 * through initWallet, and each entry method then copies the host's login state into AccountManager
 * via syncLoginState before handing off to WalletCore, BaiduPay or the password-check activity.
 * WalletCore and BaiduPay are fetched lazily into package-visible fields that the login callbacks
 * in this package also fill and reuse. Login token and type come from the listener, and values in
 * its optional getLoginData map take precedence. When the host is not logged in, payment and
 * transaction records ask the listener to log in and resume through a callback.
 */
package com.baidu.wallet.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.InitCallBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.android.pay.UserInfoQueryListener;
import com.baidu.paysdk.PrivacyProtectionCheck;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.wallet.WalletCore;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.PassUtil;
import com.baidu.wallet.core.utils.ResUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 钱包独立接入api，线程安全问题： 1.wallet当前支持会在不同线程修该参数，有可能引起不一致
 * 解决方法使用者尽可能在同一线程使用本类api，若存在需要在不同线程调用，请外部调用本类api自行完成线程同步
 */
public final class BaiduWallet {
    /**
     * SIM user phone pay.
     */
    public static final long SERVICE_ID_PHONE_CHARGE = 1 << 0;

    /**
     * Remit Money pay.
     */
    public static final long SERVICE_ID_SUPER_TRANSFER = 1 << 1;

    /**
     * Bank Card Manage pay.
     */
    public static final long SERVICE_ID_MY_BANK = 1 << 2;

    /**
     * My secury center pay.
     */
    public static final long SERVICE_ID_SECURITY_CENETR = 1 << 3;

    /**
     * Bank trades record pay.
     */
    public static final long SERVICE_ID_RECORD = 1 << 4;

    /**
     * My wallet pay.
     */
    public static final long SERVICE_ID_BALANCE = 1 << 5;

    /**
     * My coupon pay.
     */
    public static final long SERVICE_ID_COUPON = 1 << 6;

    /**
     * o2o parse .
     */
    public static final long SERVICE_ID_O2OPARSE = 1 << 7;

    /**
     * My point pay.
     */
    public static final long SERVICE_ID_WALLET_SCORE = 1 << 8;

    /**
     * wallet scan code.
     */
    public static final long SERVICE_ID_WALLET_SCANCODE = 1 << 9;

    /**
     * IWalletListener implement supplied by the host.
     */
    IWalletListener walletListener;

    /**
     * Wallet feature entry.
     */
    WalletCore walletCore;

    /**
     * wallet pay main class .
     */
    BaiduPay baiduPay;

    /**
     * instance of BaiduWallet.
     */
    private static BaiduWallet instance;

    /**
     * Constructor.
     */
    private BaiduWallet() {

    }

    /**
     * Most entry points call this after their action, so it runs even when only a login was
     * requested; some, such as accessWalletService, getBindCardAmount and startBankDetection, skip
     * it.
     */
    private void initStatistics(Context context) {
        PayStatisticsUtil.initMTJForOnce(context);
    }

    /**
     * When logged in it saves the token and type resolved by getLoginToken and getLoginType;
     * otherwise it logs the account out, so with no listener registered every call ends in logout.
     * It is package-visible so TransRecordLoginCallback can resync once a login completes.
     */
    final void syncLoginState(Context context) {
        if (isLogin()) {
            AccountManager.getInstance(context).saveBdussOrToken(getLoginType(), getLoginToken());
        } else {
            AccountManager.getInstance(context).logout();
        }
    }

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static BaiduWallet getInstance() {

        if (instance == null) {
            instance = new BaiduWallet();
        }
        return instance;
    }

    public final void accessWalletBalance(final Context context) {
        if (null != context) {
            syncLoginState(context);
            // Cleared before the wallet screen opens; the entry page is the only one of these
            // entry points that sets it.
            BeanConstants.mHasHomePage = false;
            // Goes through the password-check activity with the balance id rather than through
            // WalletCore; a null context skips the whole method, statistics included.
            PrivacyProtectionCheck.getInstance().checkPwdActivity(context, SERVICE_ID_BALANCE);
            initStatistics(context);
        }
    }

    public final void accessWalletCoupon(final Context context) {
        // WalletCore is fetched on first use and cached in the package-visible field, which the
        // login callbacks also fill.
        if (walletCore == null) {
            walletCore = WalletCore.getInstance();
        }
        syncLoginState(context);
        walletCore.accessCoupon(context, "");

        initStatistics(context);
    }

    /**
     * @param context
     * @param serviceId
     * @param orderNo
     */
    public final void accessWalletService(final Context context, final long serviceId, final String orderNo) {
        // A null context or a negative id returns without syncing login; any other value, such as
        // 32 (SERVICE_ID_BALANCE), goes to WalletCore unchanged.
        if (null == context || serviceId < 0l) {
            return;
        }
        if (walletCore == null) {
            walletCore = WalletCore.getInstance();
        }
        syncLoginState(context);
        walletCore.accessService(context, serviceId, orderNo);
    }

    public final void checkMyBankInfo(final Context context) {
        if (walletCore == null) {
            walletCore = WalletCore.getInstance();
        }
        syncLoginState(context);
        walletCore.openMyBankInfo(context);

        initStatistics(context);
    }

    public final void checkSecurityCenter(final Context context) {
        if (walletCore == null) {
            walletCore = WalletCore.getInstance();
        }
        syncLoginState(context);
        BeanConstants.mHasHomePage = false;
        walletCore.openSecurityCenter(context);

        initStatistics(context);
    }

    /**
     * 查询交易记录（带密码验证）
     * 
     * @param context
     */
    public final void checkTransRecords(final Context context) {
        checkTransRecords(context, true);
    }

    /**
     * Three outcomes: when logged in, records open now; when a listener exists but there is no
     * login, the host is asked to log in and TransRecordLoginCallback replays the same steps; with
     * no listener, a please-login toast is shown.
     */
    public final void checkTransRecords(final Context context, boolean isNeedPasswrodCheck) {
        if (walletListener != null && walletListener.isLogin()) {
            if (walletCore == null) {
                walletCore = WalletCore.getInstance();
            }
            syncLoginState(context);
            BeanConstants.mHasHomePage = false;
            if (isNeedPasswrodCheck) {
                // The flag matches the path taken and is set before the screen opens: true with
                // the password check, false without it.
                BeanConstants.mTransRecordChcek = true;
                PrivacyProtectionCheck.getInstance().checkPwdActivity(context, SERVICE_ID_RECORD);
            } else {
                BeanConstants.mTransRecordChcek = false;
                walletCore.openTransRecords(context);
            }
        } else if (walletListener != null) {
            walletListener.login(new TransRecordLoginCallback(this, context, isNeedPasswrodCheck));
        } else {
            GlobalUtils.toast(context, ResUtils.getString(context, "wallet_base_please_login"));
        }

        // Runs in every branch, even when only a login or a toast happened.
        initStatistics(context);
    }

    public final void doBankcardDetection(final Context context) {
        if (walletCore == null) {
            walletCore = WalletCore.getInstance();
        }
        syncLoginState(context);
        walletCore.startBankDetection(context);

        initStatistics(context);
    }

    /**
     * 发起支付，未登录时先登录再支付
     * 
     * @param activity 调用该接口的上下文环境
     * @param signedData 订单数据
     * @param callback 支付结果通知
     * @param extData 扩展数据
     */
    public final void doPay(Activity activity, String signedData, PayCallBack callback, Map extData) {
        // Login is read through the singleton, which is this same object, because the private
        // constructor is reached only through getInstance.
        if (getInstance().isLogin()) {
            if (baiduPay == null) {
                baiduPay = BaiduPay.getInstance();
            }
            baiduPay.doPay(activity, signedData, callback, extData);
        } else {
            // On this path extData is not passed on; PayLoginCallback retries the payment with a
            // map of the new userType and tokenValue instead.
            getInstance().login(new PayLoginCallback(this, activity, signedData, callback));
        }

        initStatistics(activity);
    }

    public final void doWalletPhoneCharge(final Context context) {
        if (walletCore == null) {
            walletCore = WalletCore.getInstance();
        }
        syncLoginState(context);
        walletCore.openPhoneCharge(context);

        initStatistics(context);
    }

    public final void doWalletScanCode(final Context context) {
        if (walletCore == null) {
            walletCore = WalletCore.getInstance();
        }
        syncLoginState(context);
        walletCore.openScanCode(context);

        initStatistics(context);
    }

    public final void doWalletSuperTransfer(final Context context) {
        if (walletCore == null) {
            walletCore = WalletCore.getInstance();
        }
        syncLoginState(context);
        walletCore.openSuperTransfer(context);

        initStatistics(context);
    }

    public final void getBindCardAmount(final Context context, UserInfoQueryListener listener) {
        if (walletCore == null) {
            walletCore = WalletCore.getInstance();
        }
        syncLoginState(context);
        walletCore.getBindCardAmount(context, listener);
    }

    /**
     * 获取宿主提供的登录数据
     * 
     * @return 登录数据，宿主未提供时为null
     */
    public final Map getLoginData() {
        // Returns null unless a listener is registered and its class declares a no-argument
        // getLoginData that returns a Map.
        if (walletListener != null) {
            // the host listener is not required to declare getLoginData, so it is looked up reflectively
            Class listenerClass = walletListener.getClass();
            Method getLoginDataMethod;
            Object result;
            try {
                // getDeclaredMethod looks only at the listener's own class, so a getLoginData
                // inherited from a superclass throws NoSuchMethodException, and the result is
                // null.
                getLoginDataMethod = listenerClass.getDeclaredMethod("getLoginData");
                if (getLoginDataMethod == null) {
                    return null;
                }
                result = null;
            } catch (NoSuchMethodException e) {
                return null;
            }
            try {
                // An exception thrown inside the host's method arrives wrapped in
                // InvocationTargetException and leaves result null.
                result = getLoginDataMethod.invoke(walletListener);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                // treated as no login data
            }
            if (result == null) {
                return null;
            }
            // A result that is not a Map, such as a String, also ends as null below.
            if (result instanceof Map) {
                return (Map) result;
            }
        }
        return null;
    }

    /**
     * @return sapi token(bduss)
     */
    public final String getLoginToken() {
        // A non-empty pass_bduss in the login data wins, and otherwise the listener's own token is
        // used; with no listener the result is an empty string, which syncLoginState never reaches
        // because isLogin is then false.
        if (walletListener != null) {
            // 优先使用登录数据中的bduss
            Map loginData = getInstance().getLoginData();
            if (loginData != null) {
                String bduss = (String) loginData.get("pass_bduss");
                if (!TextUtils.isEmpty(bduss)) {
                    return bduss;
                }
            }
            // return logintoken
            return walletListener.getLoginToken();
        }
        return "";
    }

    /**
     * get sapi logintype.
     */
    public final int getLoginType() {
        // Uses the same precedence as getLoginToken: a loginType of "2" yields 2, while a
        // non-numeric value such as "x" is swallowed and the listener's type is used; with no
        // listener the result is 0.
        if (walletListener != null) {
            // 优先使用登录数据中的loginType
            Map loginData = getInstance().getLoginData();
            if (loginData != null) {
                String usertype = (String) loginData.get("loginType");
                if (!TextUtils.isEmpty(usertype)) {
                    try {
                        return Integer.parseInt(usertype);
                    } catch (Exception e) {
                    }
                }
            }
            // return userType
            return walletListener.getLoginType();
        }
        return 0;
    }

    public final void getWaitingRecvCount(final Context context, UserInfoQueryListener listener) {
        // Calls WalletCore.getInstance directly and leaves the cached field untouched; a null
        // context does nothing.
        if (null != context) {
            syncLoginState(context);
            WalletCore.getInstance().getWaitingRecvCount(context, listener);

            initStatistics(context);
        }
    }

    /**
     * @return bitmask of supported service ids
     */
    public final long getWalletServiceList(Context context) {
        // ORs together the first eight ids, bits 0 to 7, so the result is 1+2+4+...+128 = 255;
        // WALLET_SCORE (256) and WALLET_SCANCODE (512) are left out, and the context is unused.
        long serviceList = 0;
        serviceList |= SERVICE_ID_PHONE_CHARGE;
        serviceList |= SERVICE_ID_SUPER_TRANSFER;
        serviceList |= SERVICE_ID_SECURITY_CENETR;
        serviceList |= SERVICE_ID_MY_BANK;
        serviceList |= SERVICE_ID_RECORD;
        serviceList |= SERVICE_ID_BALANCE;
        serviceList |= SERVICE_ID_COUPON;
        serviceList |= SERVICE_ID_O2OPARSE;
        return serviceList;
    }

    /**
     * 跳转钱包功能
     * 
     * @param context
     * @param serviceId
     * @param orderNo
     */
    public final void gotoWalletService(final Context context, final String serviceId, final String orderNo) {
        // A null or empty id returns at once; otherwise the string is parsed as a decimal number,
        // so "32" opens the balance service.
        if (TextUtils.isEmpty(serviceId)) {
            return;
        }
        try {
            accessWalletService(context, Long.parseLong(serviceId), orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交由宿主处理钱包错误
     * 
     * @param errcode
     */
    public final void handlerWalletError(int errcode) {
        // Errors are dropped when no listener is registered.
        if (walletListener != null) {
            walletListener.handlerWalletError(errcode);
        }
    }

    /**
     * 发起获取余额查询请求
     * 
     * @param context
     * @param callback
     */
    public final void hasNewBalance(final Context context, IHasBalanceCallback callback) {
        if (walletCore == null) {
            walletCore = WalletCore.getInstance();
        }
        syncLoginState(context);
        walletCore.hasNewBalance(context, callback);

        initStatistics(context);
    }

    /**
     * 钱包初始化函数，调用支付平台的初始化接口
     * 
     * @param context 包含 activity和application
     * @param config 配置参数
     * @param initCallback 异步的返回结果回调
     */
    public final void init(final Context context, Map config, InitCallBack initCallback) {

        // Creates BaiduPay on first use; doPay and PayLoginCallback reuse the same field.
        if (baiduPay == null) {
            baiduPay = BaiduPay.getInstance();
        }
        baiduPay.init(context, config, initCallback);

        initStatistics(context);
    }

    /**
     * 钱包初始化函数，调用后开始准备钱包环境。
     * 
     * @param listener
     */
    public final void initWallet(IWalletListener listener) {
        // Replaces any earlier listener, and later login queries and page requests read this
        // field; the normalizer registered next forwards PassUtil login changes to whichever
        // listener is set when a change arrives.
        this.walletListener = listener;

        // 注册登录数据正常化接口
        PassUtil.registerPassNormalize(new LoginChangeNormalizer(this));
    }

    /**
     * 是否登录
     */
    public final boolean isLogin() {
        return walletListener != null ? walletListener.isLogin() : false;
    }

    public final void login(ILoginBackListener loginResultListener) {
        if (walletListener != null) {
            walletListener.login(loginResultListener);
        } else {
            // With no listener the failure is reported at once as code -1 with an empty message,
            // so callers such as doPay still get an answer.
            loginResultListener.onFail(-1, "");
        }
    }

    /**
     * 处理o2o
     * 
     * @param context
     * @param barcode
     */
    public final void parseO2OBarcode(Context context, String barcode) {
        if (!TextUtils.isEmpty(barcode)) {
            try {
                // The barcode is URL-encoded as UTF-8 so it can be appended as a query value; if
                // encoding throws, the raw barcode is used.
                barcode = URLEncoder.encode(barcode, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

            }
            syncLoginState(context);
            startPage(context, "http://m.baidu.com/lightapp/3345414?page=" + barcode);
        } else {
            GlobalUtils.toast(context, ResUtils.getString(context, "bd_wallet_o2o_error"));
        }
        initStatistics(context);
    }

    public final void startBankDetection(final Context context) {
        // Unlike doBankcardDetection, this neither syncs login state nor records statistics, and
        // it leaves the cached field untouched.
        WalletCore.getInstance().startBankDetection(context);
    }

    /**
     * 交由宿主程序打开页面
     * 
     * @param context
     * @param page
     */
    public final void startPage(Context context, String page) {
        if (walletListener != null) {
            walletListener.startPage(page);

        } else {
            GlobalUtils.toast(context, ResUtils.getString(context, "bd_wallet_load_fail"));
        }
    }

    /**
     * 启动钱包入口页面.
     * 
     * 需先通过{@link #initWallet(IWalletListener)}完成钱包环境初始化，否则不启动并返回false。
     * 
     * @param context 用户上下文
     * @return 调用启动钱包页面是否成功
     */
    public final boolean startWallet(final Context context) {
        if (walletListener != null) {
            if (walletCore == null) {
                walletCore = WalletCore.getInstance();
            }
            syncLoginState(context);
            BeanConstants.mHasHomePage = true;
            walletCore.startWallet(context);

            initStatistics(context);
            return true;
        }
        return false;
    }

    /**
     * Receives the result of hasNewBalance as a Map.
     */
    public interface IHasBalanceCallback {
        void onResult(Map result);
    }

}
