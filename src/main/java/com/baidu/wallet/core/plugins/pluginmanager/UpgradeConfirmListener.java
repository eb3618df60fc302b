package com.baidu.wallet.core.plugins.pluginmanager;

import android.view.View;

import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.InitForceHandlerAction;

class UpgradeConfirmListener implements View.OnClickListener {
	final WalletPluginActivity activity;
	final boolean isDurationExceed;

	UpgradeConfirmListener(WalletPluginActivity activity, boolean isDurationExceed) {
		this.activity = activity;
		this.isDurationExceed = isDurationExceed;
	}

	public void onClick(View view) {
		activity.updateDialog.dismiss();
		activity.postEvent(InitForceHandlerAction.POSITIVE_KEY_PREFIX + activity.pluginPackageName);
		// Past the time limit the launcher stays to show the download; otherwise it downloads in the
		// background and the user goes back.
		if (!isDurationExceed) {
			activity.finishWithoutAnim();
		}
	}
}
