/*
 * Reports an update download to a progress dialog and launches the system package installer once
 * the file is complete. Progress updates set the dialog's percentage, and a failure only closes
 * the dialog. Finishing closes the dialog and sends an ACTION_VIEW intent for the APK at the
 * stored path.
 */
package com.baidu.umoney.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.umoney.R;
import com.baidu.umoney.util.DownloadListener;

import java.io.File;

/**
 * Deal with update progress and completed task.
 */
final class BaseFragmentDownloadListener
    implements DownloadListener {
    final BaseFragment fragment;
    private final ProgressDialog progressDialog;
    /**
     * Path of the downloaded APK. It is used both to set the file's permissions and to build the
     * install URI.
     */
    private final String path;

    BaseFragmentDownloadListener(BaseFragment fragment,
                                 ProgressDialog progressDialog,
                                 String path) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.path = path;
    }

    @Override
    public void onFailure() {
        progressDialog.dismiss();
    }

    @Override
    public void onProgress(long cur, long total) {
        // The arithmetic gives a whole percentage; for example, 512 of 2048 bytes gives
        // 100*512/2048 = 25. Multiplying first in long keeps precision and avoids int overflow for
        // large files.
        float rate = 100L * cur / total;
        progressDialog.setProgress((int) rate);
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();

        try {
            // The installer reads the package from the app's own files; no other app may write it.
            new File(path).setReadable(true, false);
            Intent installIntent = new Intent(
                Intent.ACTION_VIEW);
            // The Android package MIME type makes the system hand the file URI to the package
            // installer.
            installIntent.setDataAndType(Uri.fromFile(new File(
                                             path)),
                                         "application/vnd.android.package-archive");
            fragment.activity.startActivity(installIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.activity, R.string.update_install_failed, Toast.LENGTH_LONG).show();
        }
    }
}
