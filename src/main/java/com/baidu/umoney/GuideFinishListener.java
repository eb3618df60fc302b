package com.baidu.umoney;

import android.preference.PreferenceManager;
import android.view.View;

/**
 * Marks the guide as seen for this version, which MainActivity compares with version_name.
 */
final class GuideFinishListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideFinishListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // commit writes synchronously, so the flag is stored before finish. A new version_name
        // makes the guide show again.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("guide_flag", activity.getString(R.string.version_name)).commit();
        activity.finish();
    }
}
