/*
 * Sends a phone verification code for the tuition form. A stat event is logged on every tap, but
 * the send happens only when the session has cached user info; that user's mobile and the tapped
 * view go to sendVerifyCode, and the code field is then cleared.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.UserSession;

final class ApplyTuitionSendCodeListener implements View.OnClickListener {
	final ApplyTuitionFragment tuitionFragment;

	ApplyTuitionSendCodeListener(ApplyTuitionFragment fragment) {
		tuitionFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		StatService.onEvent(tuitionFragment.activity, "APPLY_TUITION",
				"\u53D1\u9001\u624B\u673A\u9A8C\u8BC1\u7801");
		if (UserSession.getInstance().getUserInfo() != null) {
			tuitionFragment.sendVerifyCode(null, UserSession.getInstance().getUserInfo()
					.getMobile(), view);
			tuitionFragment.codeInput.setText("");
		}
	}
}
