package com.baidu.wallet.core.plugins.pluginmanager;

import android.view.View;

class TitleBackListener implements View.OnClickListener {
	final WalletPluginActivity activity;

	TitleBackListener(WalletPluginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The title's back zone leaves the launcher; a running download goes on.
		activity.onBackPressed();
	}
}
