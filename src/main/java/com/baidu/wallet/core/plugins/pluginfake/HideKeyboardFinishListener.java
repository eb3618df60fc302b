/*
 * Click handler that hides the soft keyboard for the proxy's activity and then finishes that
 * proxy, so the plugin screen closes without the keyboard left open.
 */
package com.baidu.wallet.core.plugins.pluginfake;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class HideKeyboardFinishListener implements View.OnClickListener {
	final PluginFakeActivity activity;

	HideKeyboardFinishListener(PluginFakeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		GlobalUtils.hideKeyboard(activity.activityProxy.getActivity());
		activity.activityProxy.finish();
	}
}
