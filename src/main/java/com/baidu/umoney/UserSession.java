package com.baidu.umoney;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.umoney.model.UserInfo;

/**
 * The signed-in user: the sign-in session's uid, bduss and display name, and the user data the
 * loan server last sent. Logging out drops both.
 */
public final class UserSession {

    private static final UserSession instance = new UserSession();

    private UserInfo userInfo;
    private String token;

    public static UserSession getInstance() {
        return instance;
    }

    public static boolean isLoggedIn() {
        return SapiAccountManager.getInstance().isLogin();
    }

    public static String getUid() {
        return SapiAccountManager.getInstance().getSession("uid");
    }

    public String getBduss() {
        return SapiAccountManager.getInstance().getSession("bduss");
    }

    public String getDisplayName() {
        return SapiAccountManager.getInstance().getSession("displayname");
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The avatar address of the signed-in account.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void logout() {
        SapiAccountManager.getInstance().logout();
        userInfo = null;
        token = null;
    }
}
