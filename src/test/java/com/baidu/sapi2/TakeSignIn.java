package com.baidu.sapi2;

/**
 * Opens a sign-in session for the withdrawal tests, as the sign-in form would.
 */
public final class TakeSignIn {

    private TakeSignIn() {
    }

    /**
     * Only uid, bduss and displayname are set before the account is handed to validate.
     */
    public static void signIn(String uid, String bduss, String displayname) {
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.bduss = bduss;
        account.displayname = displayname;
        SapiAccountManager.getInstance().validate(account);
    }
}
