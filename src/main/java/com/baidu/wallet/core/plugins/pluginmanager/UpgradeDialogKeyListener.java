package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.InitForceHandlerAction;

class UpgradeDialogKeyListener implements DialogInterface.OnKeyListener {
	final WalletPluginActivity activity;

	UpgradeDialogKeyListener(WalletPluginActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Back declines the upgrade and leaves the launcher, on key up only.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.postEvent(InitForceHandlerAction.NEGATIVE_KEY_PREFIX + activity.pluginPackageName);
			activity.finishWithoutAnim();
		}
		return true;
	}
}
