/*
 * Handles a long press on the about page: if the fragment's showChannelInfo flag is set, it toasts
 * the channel meta-data value, then passes the press to AboutFragment.handleLongClick in either
 * case and returns true to consume it.
 */
package com.baidu.umoney.fragment;

import android.view.View;
import android.widget.Toast;

import com.baidu.umoney.util.ViewUtils;

final class AboutLongClickListener implements View.OnLongClickListener {
	final AboutFragment aboutFragment;

	AboutLongClickListener(AboutFragment fragment) {
		aboutFragment = fragment;
	}

	@Override
	public final boolean onLongClick(View view) {
		if (aboutFragment.showChannelInfo)
			Toast.makeText(aboutFragment.activity,
					ViewUtils.getMetaDataValue(aboutFragment.getActivity(),
							"BaiduMobAd_CHANNEL"), Toast.LENGTH_LONG).show();
		AboutFragment.handleLongClick(aboutFragment);
		return true;
	}
}
