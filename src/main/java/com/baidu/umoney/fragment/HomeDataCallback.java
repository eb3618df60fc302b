/*
 * Handles the user-info response for the home page. Both outcomes stop the pull refresh and the
 * loading view. A non-null success stores a new UserInfo in UserSession, redraws the home views,
 * may start VcardService and may show the account status dialog.
 */
package com.baidu.umoney.fragment;

import android.content.Intent;

import com.baidu.umoney.VcardService;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

/**
 * 返回用户信息
 */
final class HomeDataCallback implements ResponseListener {
    final HomeFragment fragment;

    HomeDataCallback(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onError(com.android.volley.VolleyError error, boolean needShowError) {
        // Both error and success end the refresh and dismissLoading, so loading ends either way.
        fragment.billListView.onRefreshComplete();
        fragment.showLoading(false);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        fragment.showLoading(false);
        fragment.billListView.onRefreshComplete();
        if (response != null) {
            UserInfo userInfo = new UserInfo(response);
            // Stored before refreshViews, since the home list adapter reads products from
            // UserSession rather than from this response.
            UserSession.getInstance().setUserInfo(userInfo);
            fragment.refreshViews();
            if (userInfo.getNeedUpdateContact()
                    && userInfo.getStatus() != 4352) {
                Intent intent = new Intent(fragment.activity,
                        VcardService.class);
                fragment.activity.startService(intent);
            }
            // The bubble flag is disabled before the dialog is shown, and the dialog gets the
            // status parsed from this response.
            if (fragment.showTuitionBubble) {
                HomeFragment.disableTuitionBubble(fragment);
                HomeFragment.showAccountStatusDialog(fragment, userInfo.status);
            }
        }
    }
}
