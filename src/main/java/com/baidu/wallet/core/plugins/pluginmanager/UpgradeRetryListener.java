package com.baidu.wallet.core.plugins.pluginmanager;

import android.view.View;

import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.InitForceHandlerAction;

class UpgradeRetryListener implements View.OnClickListener {
	final WalletPluginActivity activity;
	final boolean isDurationExceed;

	UpgradeRetryListener(WalletPluginActivity activity, boolean isDurationExceed) {
		this.activity = activity;
		this.isDurationExceed = isDurationExceed;
	}

	public void onClick(View view) {
		// Downloads again, as UpgradeConfirmListener does.
		activity.updateDialog.dismiss();
		activity.postEvent(InitForceHandlerAction.POSITIVE_KEY_PREFIX + activity.pluginPackageName);
		if (!isDurationExceed) {
			activity.finishWithoutAnim();
		}
	}
}
