package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;

final class ApplyTuitionChangeInfoListener implements View.OnClickListener {
	final ApplyTuitionFragment tuitionFragment;

	ApplyTuitionChangeInfoListener(ApplyTuitionFragment fragment) {
		tuitionFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Pops the current screen first, then shows the user-info fragment without adding it to
		// the back stack flag.
		tuitionFragment.activity.onBackPressed();
		tuitionFragment.activity.showFragment(
				MainActivity.FRAGMENT_USER_INFO, false, TransitionType.NONE,
				null);
	}
}
