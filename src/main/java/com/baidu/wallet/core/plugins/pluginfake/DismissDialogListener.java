/*
 * Click handler that closes the exit-client dialog on the plugin activity's proxy and leaves the
 * flow where it was, unlike CancelCallbackListener, which also reports a cancel.
 */
package com.baidu.wallet.core.plugins.pluginfake;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class DismissDialogListener implements View.OnClickListener {
	final PluginFakeActivity activity;

	DismissDialogListener(PluginFakeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Dismisses the abandon-pay question only; no callback is sent.
		GlobalUtils.safeDismissDialog(activity.activityProxy, PluginFakeActivity.DIALOG_EXIT_CLIENT);
	}
}
