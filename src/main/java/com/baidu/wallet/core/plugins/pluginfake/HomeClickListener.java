/*
 * Click handler for the home action: it marks the home choice in the pay data cache when no home
 * page exists, hides the keyboard and finishes the proxy.
 */
package com.baidu.wallet.core.plugins.pluginfake;

import android.view.View;

import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.utils.GlobalUtils;

class HomeClickListener implements View.OnClickListener {
	final PluginFakeActivity activity;

	HomeClickListener(PluginFakeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The flag is only written when BeanConstants reports no home page; with a home page, the
		// click just closes the screen.
		if (!BeanConstants.mHasHomePage) {
			PayDataCache.getInstance().setmPpHome(true);
		}
		// 隐藏软键盘
		GlobalUtils.hideKeyboard(activity.activityProxy.getActivity());
		// 点击回到首页，则回到插件中间层，进一步回到调用方
		activity.activityProxy.finish();
	}
}
