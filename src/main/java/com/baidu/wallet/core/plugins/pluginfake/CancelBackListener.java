/*
 * Turns the cancelling of a dialog, for example by the back key, into a back press on the plugin
 * activity's proxy.
 */
package com.baidu.wallet.core.plugins.pluginfake;

import android.content.DialogInterface;

class CancelBackListener implements DialogInterface.OnCancelListener {
	final PluginFakeActivity activity;

	CancelBackListener(PluginFakeActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.activityProxy.onBackPressed();
	}
}
