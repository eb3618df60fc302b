package com.baidu.wallet.core.plugins.pluginfake;

import android.content.DialogInterface;

/**
 * Called on cancel only, not on dismiss, so a dialog closed in code leaves the request running.
 */
class WaitCancelListener implements DialogInterface.OnCancelListener {
	final PluginFakeActivity activity;

	WaitCancelListener(PluginFakeActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		// Cancelling the wait dialog cancels the running request; the page stays open.
		activity.cancleRequest();
	}
}
