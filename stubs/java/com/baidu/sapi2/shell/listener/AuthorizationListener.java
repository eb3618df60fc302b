/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): what the sign-in form tells the app.
 */
package com.baidu.sapi2.shell.listener;

public abstract class AuthorizationListener {

    /** The form opened a session. */
    public abstract void onSuccess();

    /** The form refused to open a session. */
    public abstract void onFailed(int errorCode, String errorMsg);

    /**
     * "Forgot password" was tapped. Returning true means the app shows its own screen; false lets
     * the form show its reset form.
     */
    public boolean onForgetPwd() {
        return false;
    }
}
