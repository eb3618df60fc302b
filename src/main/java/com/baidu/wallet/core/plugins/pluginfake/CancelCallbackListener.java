/*
 * Click handler for the cancel button on the plugin's error screens. It first closes the
 * exit-client dialog on the proxy activity, then fires the client-cancel callback of
 * PayCallBackManager.
 */
package com.baidu.wallet.core.plugins.pluginfake;

import android.view.View;

import com.baidu.paysdk.PayCallBackManager;
import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * 插件fake用到 各种错误界面取消按钮点击回调
 */
class CancelCallbackListener implements View.OnClickListener {
	final PluginFakeActivity activity;

	CancelCallbackListener(PluginFakeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		GlobalUtils.safeDismissDialog(activity.activityProxy, PluginFakeActivity.DIALOG_EXIT_CLIENT);
		PayCallBackManager.callBackClientCancel();
	}
}
