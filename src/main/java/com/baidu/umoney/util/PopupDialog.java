/*
 * Wraps a Dialog for one Activity and shows it as a full-width, animated popup. createDialog must
 * run before show, because show uses dialog without a null check. createDialog inflates the layout
 * into contentView so callers can look up its views.
 */
package com.baidu.umoney.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.umoney.R;

public final class PopupDialog {
	
	public Activity        activity;
	public Dialog        dialog;
	public View        contentView;
	
	public PopupDialog(Activity context) {
		
		activity = context;
	}
	
	
	public final Dialog createDialog(int layout) {
		
		this.dialog = new Dialog(activity,R.style.transparentFrameWindowStyle);
		// The layout is inflated with no parent; the inflated view becomes the dialog's content
		// and is kept in contentView.
		this.dialog.setContentView(this.contentView = activity.getLayoutInflater().inflate(layout, null));
		this.dialog.setCanceledOnTouchOutside(true);
		
		return this.dialog;
	}
	
	public final void show() {
		
		Window window;

		window = this.dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// The y offset is the display height in pixels; the edited attributes are passed back to
		// the dialog before it is shown.
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		this.dialog.onWindowAttributesChanged(wl);
		this.dialog.setCanceledOnTouchOutside(true);
		this.dialog.show();
	}
	
	/**
	 * Does nothing if createDialog was never called.
	 */
	public final void dismiss() {
	    if (this.dialog != null) {
	        this.dialog.dismiss();
	    }
	}
}
