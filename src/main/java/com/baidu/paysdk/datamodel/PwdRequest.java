package com.baidu.paysdk.datamodel;

import java.io.Serializable;

/**
 * A pay-password step handed to the bean that sends it, through BeanRequestCache under
 * getRequestId(). The password is sent encrypted (SafePay).
 */
public class PwdRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Verify the password (also the step of a payment or withdrawal). */
    public static final int TYPE_CHECK = 1;
    /** Set the password: the first one, or a new one in place of mOldPass. */
    public static final int TYPE_SET = 2;
    /** Set a new password after the SMS code of a forgotten one. */
    public static final int TYPE_RESET = 3;

    public int mRequestType = TYPE_CHECK;
    public String mPayPass;
    /** The current password, when TYPE_SET changes it. */
    public String mOldPass;
    /** The SMS code, for TYPE_RESET. */
    public String mSmsCode;

    public String getRequestId() {
        // One fixed slot: caching a new step replaces the previous one, which PwdBean and PayBean
        // both read.
        return "key_pwd_request";
    }

    /** Six digits, and a code for a reset. */
    public boolean checkRequestValidity() {
        // "123456" passes, while "12345" or "12a456" fails. A reset also needs a non-empty SMS
        // code.
        return mPayPass != null && mPayPass.matches("\\d{6}")
                && (mRequestType != TYPE_RESET || (mSmsCode != null && mSmsCode.length() > 0));
    }
}
