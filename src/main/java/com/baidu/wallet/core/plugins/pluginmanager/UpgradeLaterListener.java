package com.baidu.wallet.core.plugins.pluginmanager;

import android.view.View;

import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.InitForceHandlerAction;

class UpgradeLaterListener implements View.OnClickListener {
	final WalletPluginActivity activity;

	UpgradeLaterListener(WalletPluginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Declining keeps the installed version; the launcher stays to start it once loaded.
		activity.updateDialog.dismiss();
		activity.postEvent(InitForceHandlerAction.NEGATIVE_KEY_PREFIX + activity.pluginPackageName);
	}
}
