package com.baidu.wallet.core.plugins.pluginmanager;

import android.view.View;

import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.InitForceHandlerAction;

class FailUpgradeLaterListener implements View.OnClickListener {
	final WalletPluginActivity activity;

	FailUpgradeLaterListener(WalletPluginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// After a failed download, "later" keeps the installed version as UpgradeLaterListener does.
		activity.updateDialog.dismiss();
		activity.postEvent(InitForceHandlerAction.NEGATIVE_KEY_PREFIX + activity.pluginPackageName);
	}
}
