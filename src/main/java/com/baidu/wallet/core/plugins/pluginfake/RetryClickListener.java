package com.baidu.wallet.core.plugins.pluginfake;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class RetryClickListener implements View.OnClickListener {
	final PluginFakeActivity activity;

	RetryClickListener(PluginFakeActivity activity) {
		this.activity = activity;
	}


	public void onClick(View view) {
		// Dismisses the tip dialog on the proxy activity; this listener does nothing else.
		GlobalUtils.safeDismissDialog(activity.activityProxy, PluginFakeActivity.DIALOG_TIP_CLOSE);
	}
}
