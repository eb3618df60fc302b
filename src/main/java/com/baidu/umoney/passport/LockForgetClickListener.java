/*
 * Handles the forgot-pattern link on LockActivity: it clears the stored pattern, logs the user out
 * and closes the lock screen with RESULT_OK, the same outcome as the fifth failed attempt.
 */
package com.baidu.umoney.passport;

import android.app.Activity;
import android.view.View;

import com.baidu.umoney.UserSession;
import com.baidu.umoney.util.UserPreferences;

final class LockForgetClickListener implements View.OnClickListener {

	final LockActivity lockActivity;

	LockForgetClickListener(LockActivity lockActivity) {
		this.lockActivity = lockActivity;
	}

	@Override
	public final void onClick(View v) {
		UserPreferences.setLockKey(lockActivity, null);
		UserSession.getInstance().logout();
		lockActivity.setResult(Activity.RESULT_OK);
		lockActivity.finish();
	}

}
