package com.baidu.wallet.core.plugins.pluginmanager;

import android.view.View;

import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.InitForceHandlerAction;

class UpgradeReturnHomeListener implements View.OnClickListener {
	final WalletPluginActivity activity;

	UpgradeReturnHomeListener(WalletPluginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Declines the upgrade and leaves the launcher.
		activity.updateDialog.dismiss();
		activity.postEvent(InitForceHandlerAction.NEGATIVE_KEY_PREFIX + activity.pluginPackageName);
		activity.finishWithoutAnim();
	}
}
