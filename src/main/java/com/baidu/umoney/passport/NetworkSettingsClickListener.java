/*
 * Opens the system Settings screen from the no-network page built by WebViewHelper.
 */
package com.baidu.umoney.passport;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class NetworkSettingsClickListener implements View.OnClickListener {
    private final Context context;

    NetworkSettingsClickListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}
