/*
 * Click handler for the About screen's product entry: logs a SETTING stat event, then opens
 * WebViewActivity with the intro URL from ApiUrls and a title, using the fragment's activity as
 * context.
 */
package com.baidu.umoney.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.R;
import com.baidu.umoney.WebViewActivity;
import com.baidu.umoney.util.ApiUrls;

final class AboutProductClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AboutProductClickListener(AboutFragment aboutFragment) {
        fragment = aboutFragment;
    }

    @Override
    public final void onClick(View view) {
        StatService.onEvent(fragment.activity, "SETTING", "点击产品介绍");
        Intent intent = new Intent(fragment.activity,
                WebViewActivity.class);
        intent.putExtra("url", ApiUrls.introductUrl);
        // The title extra is passed as an int resource id, not as resolved text.
        intent.putExtra("title", R.string.products);
        fragment.activity.startActivity(intent);
    }
}
