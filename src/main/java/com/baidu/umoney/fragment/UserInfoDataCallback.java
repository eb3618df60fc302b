package com.baidu.umoney.fragment;

import com.android.volley.VolleyError;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

/**
 * Fresh user data for the user info page: stored in the session and shown.
 */
final class UserInfoDataCallback implements ResponseListener {
    final UserInfoFragment fragment;

    UserInfoDataCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error, boolean needShowError) {
        // On error only the loading indicator goes away; the session keeps its previous user info.
        fragment.showLoading(false);
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The session is updated first, then the page is refreshed, then loading is hidden.
        UserSession.getInstance().setUserInfo(new UserInfo(result));
        fragment.refreshUserInfo();
        fragment.showLoading(false);
    }
}
