/*
 * Handles a tap on the version entry of the about screen. It logs a statistics event, then either
 * opens the update download link or shows a toast saying the installed version is the latest.
 */
package com.baidu.umoney.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.R;

/**
 * Version box is clicked.
 */
final class AboutVersionClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AboutVersionClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(fragment.activity, "SETTING", "点击产品版本");
        // A null info object, meaning no update result is available, is treated the same as no
        // update being needed.
        boolean has = fragment.info != null && fragment.info.needUpdate;

        // has new version
        if (has && fragment.info.downloadUrl != null) {
            // The download URL goes to any activity that handles ACTION_VIEW for that URI, outside
            // this app.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(fragment.info.downloadUrl));
            fragment.startActivity(intent);
        } else { // already latest version
            String msg = fragment.activity.getString(R.string.latest_version);
            // The toast text is the latest-version text followed directly by the version name
            // string, with no separator between them.
            msg += fragment.activity.getString(R.string.version_name);
            Toast.makeText(fragment.activity, msg, Toast.LENGTH_LONG).show();
        }
    }
}
