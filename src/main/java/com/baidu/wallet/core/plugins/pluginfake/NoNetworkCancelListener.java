package com.baidu.wallet.core.plugins.pluginfake;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * The dialog lives on the proxy activity, whose onCreateDialog asks the plugin page, so it is
 * dismissed there.
 */
class NoNetworkCancelListener implements View.OnClickListener {
	final PluginFakeActivity activity;

	NoNetworkCancelListener(PluginFakeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Dismisses the no-network dialog on the proxy activity; this listener does nothing else.
		GlobalUtils.safeDismissDialog(activity.activityProxy, PluginFakeActivity.DIALOG_NO_NETWORK);
	}
}
