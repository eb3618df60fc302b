/*
 * Opens the service agreement in the in-app web view when the agreement link is tapped, after
 * logging a statistics event for the apply-tuition screen.
 */
package com.baidu.umoney.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.WebViewActivity;
import com.baidu.umoney.util.ApiUrls;

/**
 * Clicked agreement.
 */
final class ApplyTuitionAgreementListener implements View.OnClickListener {
    final ApplyTuitionFragment fragment;

    ApplyTuitionAgreementListener(ApplyTuitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(fragment.activity, "APPLY_TUITION",
            "阅读《示例应用用户服务条款》");
        Intent intent = new Intent(fragment.activity, WebViewActivity.class);
        // The display name is URI-encoded so that spaces, ampersands or non-ASCII characters
        // cannot break the query string; the page receives it as the username parameter.
        intent.putExtra("url", ApiUrls.serviceAgreementUrl
                               + "?username="
                               + Uri.encode(UserSession.getInstance().getDisplayName()));
        // The title is passed as a string resource id, so it arrives as an int extra rather than
        // as text.
        intent.putExtra("title", R.string.apply_agreed_service);
        fragment.activity.startActivity(intent);
    }
}
