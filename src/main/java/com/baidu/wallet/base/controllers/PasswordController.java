package com.baidu.wallet.base.controllers;

import android.content.Context;

import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.beans.PwdBean;
import com.baidu.paysdk.beans.PwdSmsBean;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.core.beans.BeanRequestCache;

/**
 * The six-digit pay password, which the wallet server keeps: checking it, setting or changing it,
 * and resetting a forgotten one by SMS code. The calls given a password send it as a PwdRequest
 * cached under "key_pwd_request", which stays there for the caller (a checked password may be
 * needed next); the calls without one ask the user in a dialog over the given activity.
 */
public final class PasswordController {
    /** onFail code when the user closed the password dialog or the password was no six digits. */
    public static final int ERROR_CANCEL = -1;
    /** The wallet server's code for a wrong pay password at a password check. */
    public static final int ERROR_WRONG_PWD = 100045;

    /**
     * Every bean this controller requests carries this tag.
     */
    static final String BEAN_TAG = "PasswordController";

    private static PasswordController instance;

    public interface IPwdListener {
        /** token: the password just checked or set, which calls that need it carry. */
        void onSucceed(String token);

        void onFail(int errorCode, String errorMsg);
    }

    private PasswordController() {
    }

    /**
     * Created on first use. Synchronized, so every thread gets the same instance.
     */
    public static synchronized PasswordController getPassWordInstance() {
        if (instance == null) {
            instance = new PasswordController();
        }
        return instance;
    }

    /** Asks the user for the pay password and checks it; a wrong one may be typed again. */
    public void checkPwd(Context context, IPwdListener listener) {
        new PasswordDialog(context, PwdRequest.TYPE_CHECK, null, listener).show();
    }

    /** Has the user type a new pay password twice and sets it, for an account that has none. */
    public void setPwd(Context context, IPwdListener listener) {
        new PasswordDialog(context, PwdRequest.TYPE_SET, null, listener).show();
    }

    /**
     * Forgotten password: an SMS code goes to the mobile of the account's card, then the user types
     * it and a new password twice.
     */
    public void fogetPasswd(Context context, IPwdListener listener) {
        // From here the SMS callback takes over, with this bean and the listener.
        PwdSmsBean bean = (PwdSmsBean) PayBeanFactory.getInstance().getBean(context,
                PayBeanFactory.BEAN_ID_PWD_SMS, BEAN_TAG);
        bean.setResponseCallback(new PasswordSmsCallback(bean, context, listener));
        bean.execBean();
    }

    /**
     * No dialog. A wrong password reaches onFail with the server's code, ERROR_WRONG_PWD.
     */
    public void checkPwd(Context context, String pwd, IPwdListener listener) {
        send(context, request(PwdRequest.TYPE_CHECK, pwd, null, null), listener);
    }

    /** Sets the first pay password. */
    public void setPwd(Context context, String pwd, IPwdListener listener) {
        send(context, request(PwdRequest.TYPE_SET, pwd, null, null), listener);
    }

    public void changePwd(Context context, String oldPwd, String newPwd, IPwdListener listener) {
        // A change is a TYPE_SET request that also carries the old password; setPwd sends the same
        // type without one.
        send(context, request(PwdRequest.TYPE_SET, newPwd, oldPwd, null), listener);
    }

    /** Sets a new password with the SMS code fogetPasswd had sent. */
    void resetPwd(Context context, String smsCode, String pwd, IPwdListener listener) {
        // The SMS code goes in mSmsCode and the new password in mPayPass.
        send(context, request(PwdRequest.TYPE_RESET, pwd, null, smsCode), listener);
    }

    /**
     * Fields a call does not use stay null, e.g. check and set carry no old password or SMS code.
     */
    private static PwdRequest request(int type, String pwd, String oldPwd, String smsCode) {
        PwdRequest request = new PwdRequest();
        request.mRequestType = type;
        request.mPayPass = pwd;
        request.mOldPass = oldPwd;
        request.mSmsCode = smsCode;
        return request;
    }

    private void send(Context context, PwdRequest request, IPwdListener listener) {
        // A request failing checkRequestValidity ends at once with ERROR_CANCEL and an empty
        // message. Nothing is cached or sent.
        if (!request.checkRequestValidity()) {
            listener.onFail(ERROR_CANCEL, "");
            return;
        }
        // Cached before the bean runs; nothing in this class removes it.
        BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
        PwdBean bean = (PwdBean) PayBeanFactory.getInstance().getBean(context, PayBeanFactory.BEAN_ID_PWD, BEAN_TAG);
        // Each call gets a new bean and its own callback, which removes the bean when the call
        // ends.
        bean.setResponseCallback(new PasswordBeanCallback(bean, request, listener));
        bean.execBean();
    }
}
