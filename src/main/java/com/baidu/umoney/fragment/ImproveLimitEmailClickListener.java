/*
 * Click handler for the improve-limit email-bill option. It logs a stat event and shows a toast
 * instead while either verification is pending. Otherwise it opens the email verify fragment.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.TransitionType;

final class ImproveLimitEmailClickListener implements View.OnClickListener {
    final ImproveLimitFragment fragment;

    ImproveLimitEmailClickListener(ImproveLimitFragment improveLimitFragment) {
        fragment = improveLimitFragment;
    }

    @Override
    public final void onClick(View view) {
        StatService.onEvent(fragment.activity, "IMPROVE_LIMIT", "点击绑定邮箱账单按钮");
        if (fragment.emailPending || fragment.bankCardPending) {
            fragment.showToast(fragment.activity.getString(R.string.notification_improve_email));
        } else {
            // currentItem's productId replaces the page's pid once it has been loaded, so the
            // verify page gets the product actually shown.
            String pid = fragment.pid;
            if (fragment.currentItem != null)
                pid = fragment.currentItem.productId;
            fragment.activity.showFragment(MainActivity.FRAGMENT_IMPROVE_LIMIT_VERIFY_EMAIL, true, TransitionType.NONE, pid);
        }
    }
}
