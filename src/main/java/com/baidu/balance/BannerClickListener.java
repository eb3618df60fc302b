package com.baidu.balance;

import android.content.Intent;
import android.view.View;

import com.baidu.paysdk.ui.WebViewActivity;

class BannerClickListener implements View.OnClickListener {

    final WithdrawBalanceToBankActivity activity;
    
    BannerClickListener(WithdrawBalanceToBankActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Opens the banner's banner_url in WebViewActivity. bannerData must be set before the banner
     * can be clicked.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mAct, WebViewActivity.class);
        intent.putExtra("jump_url", activity.bannerData.banner_url);
        activity.startActivity(intent);
    }

}
