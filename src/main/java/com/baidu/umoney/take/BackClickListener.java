/*
 * Click listener that passes every click to the held activity's back handling, so a view behaves
 * like the Back key.
 */
package com.baidu.umoney.take;

import android.app.Activity;
import android.view.View;

public final class BackClickListener implements View.OnClickListener{

    final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
