/*
 * Forwards a tap straight to the tuition fragment's submit(), with no checks of its own.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class ApplyTuitionSubmitListener implements View.OnClickListener {
	final ApplyTuitionFragment tuitionFragment;

	ApplyTuitionSubmitListener(ApplyTuitionFragment fragment) {
		tuitionFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		tuitionFragment.submit();
	}
}
