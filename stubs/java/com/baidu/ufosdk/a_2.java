/*
 * Stand-in for the maker's feedback SDK (not rebuilt): feedback is a mail the user writes in a
 * mail app of their choice, with the app's name, version and device filled in.
 */
package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public final class a_2 {

    private static String appName;
    private static String versionName;

    /** Remembers the app the feedback is about. */
    public static void a(Context context) {
        PackageManager pm = context.getPackageManager();
        appName = String.valueOf(context.getApplicationInfo().loadLabel(pm));
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
    }

    /** The feedback screen: a chooser of mail apps with the feedback mail begun. */
    public static Intent c(Context context) {
        if (appName == null) {
            a(context);
        }
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, appName + " 意见反馈");
        mail.putExtra(Intent.EXTRA_TEXT, "\n\n版本：" + versionName + "\n设备：" + Build.MODEL + "，Android " + Build.VERSION.RELEASE);
        return Intent.createChooser(mail, "意见反馈");
    }
}
