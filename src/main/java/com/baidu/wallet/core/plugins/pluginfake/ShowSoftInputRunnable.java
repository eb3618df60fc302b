package com.baidu.wallet.core.plugins.pluginfake;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {
	final PluginFakeActivity activity;
	final View view;
	ShowSoftInputRunnable(PluginFakeActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	public void run() {
		// The service is looked up through activityProxy, not through the plugin activity.
		InputMethodManager inputManager = (InputMethodManager)activity.activityProxy.getSystemService(Context.INPUT_METHOD_SERVICE); 
		// Flags of 0 request the soft input with no extra options.
		inputManager.showSoftInput(view, 0);
	}
}
