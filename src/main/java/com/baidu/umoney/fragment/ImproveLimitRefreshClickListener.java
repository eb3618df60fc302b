/*
 * Click handler for the refresh-limit button on the improve-limit page: logs an IMPROVE_LIMIT stat
 * event, then calls the fragment's applyImproveLimit.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;

final class ImproveLimitRefreshClickListener implements View.OnClickListener {
    final ImproveLimitFragment fragment;

    ImproveLimitRefreshClickListener(ImproveLimitFragment improveLimitFragment) {
        fragment = improveLimitFragment;
    }

    @Override
    public final void onClick(View view) {
        StatService.onEvent(fragment.activity, "IMPROVE_LIMIT", "点击刷新额度按钮");
        fragment.applyImproveLimit();
    }
}
