package com.baidu.wallet.core.beans;

/**
 * Wallet-wide flags and the error codes beans report besides the server's own.
 */
public final class BeanConstants {

    // false: the module is built into the app and its classes load directly (PLUGIN_LOAD_FLAG 2)
    public static boolean isWalletHomePlugin = false;
    /**
     * Same meaning as isWalletHomePlugin, each for its own module.
     */
    public static boolean isTransferPlugin = false;
    public static boolean isScanCodePlugin = false;
    public static boolean isFastPayPlugin = false;
    public static boolean isBalancePlugin = false;
    public static boolean isPersonalPlugin = false;
    public static boolean isBankDetectionPlugin = false;
    // scan downloaded plugins before loading them
    public static boolean isPluginSecurity = false;

    // whether the wallet was entered through its home page
    public static boolean mHasHomePage = false;
    // whether the transaction records need the pay password first
    public static boolean mTransRecordChcek = false;

    // request failed (connection, time-out, unreadable body)
    public static final int ERROR_REQUEST = -2;
    // HTTP error status
    public static final int ERROR_HTTP_STATUS = -3;
    // reply not in the {ret, msg, content} form or content not of the response class
    public static final int ERROR_BAD_REPLY = -4;
    /**
     * Set before any request, as execBean sends nothing without a network. A server's nonzero ret
     * is passed on unchanged beside these codes, so both share one number space.
     */
    public static final int ERROR_NO_NETWORK = -8;

    private BeanConstants() {
    }
}
