/*
 * Click handler for the no-network dialog that closes the dialog on the proxy and opens the system
 * settings screen with request code 0.
 */
package com.baidu.wallet.core.plugins.pluginfake;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class NetworkSettingsListener implements View.OnClickListener {
	final PluginFakeActivity activity;

	NetworkSettingsListener(PluginFakeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		GlobalUtils.safeDismissDialog(activity.activityProxy, PluginFakeActivity.DIALOG_NO_NETWORK);
		// Starting the settings action can throw, for example when no activity handles it. The
		// error is only logged, so the click cannot crash the plugin screen.
		try {
			activity.startActivityForResult(
					new Intent("android.settings.SETTINGS"), 0);
		} catch (Exception e) {
			Log.e(PluginFakeActivity.TAG,
					"onPrepareDialog. DIALOG_NO_NETWORK. onClick", e);
		}
	}
}
