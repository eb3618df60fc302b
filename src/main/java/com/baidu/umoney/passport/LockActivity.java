/*
 * Guards the app with the stored gesture pattern. onCreate loads the saved key into pattern, or
 * closes at once if none is stored. Each drawn pattern then reaches onPatternDetected, which
 * either unlocks or counts a failure; five failures clear the stored pattern and log the user out.
 * The "modifylock" extra marks this check as the first step of changing the pattern, and on
 * success it hands over to LockSetupActivity.
 */
package com.baidu.umoney.passport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.widget.LockPatternView;
import com.baidu.umoney.widget.PatternDisplayMode;
import com.baidu.umoney.widget.PatternListener;

import java.util.List;

public class LockActivity extends Activity implements PatternListener {

	private List pattern;
	private LockPatternView patternView;
	private TextView inputHint;
	private TextView forgetLockView;

	@Override
	public final void onPatternDetected(List pattern) {
		// List.equals compares the points in order, so the same points drawn in a different
		// sequence do not match.
		if (pattern.equals(this.pattern)) { // 解锁成功
			StatService.onEvent(this, "LOCK", "解锁成功");
			// When the check is part of a pattern change, the setup screen opens before this one
			// finishes.
			if (getIntent().getBooleanExtra("modifylock", false)) {
				Intent intent = new Intent(this, LockSetupActivity.class);
				intent.putExtra("modifylock", true);
				startActivity(intent);
			}
			UserPreferences.setLockKeyErrorCount(this, 0);
			UserPreferences.setGestureLockEnabled(this, false);
			setResult(Activity.RESULT_OK);
			finish();
		} else { // 解锁失败
			// The running failure count is read per user, keyed by the session uid, and
			// incremented by one.
			String key = "lockkeyerrorcount" + SapiAccountManager.getInstance().getSession("uid");
			int count = PreferenceManager.getDefaultSharedPreferences(this).getInt(key, 0) + 1;
			StatService.onEvent(this, "LOCK", "解锁失败" + count);
			UserPreferences.setLockKeyErrorCount(this, count);

			// Example: the third miss gives count 3 and a hint of 5 - 3 = 2 attempts left. The
			// fifth miss wipes the key and logs out instead.
			if (5 <= count) {
				UserPreferences.setLockKey(this, null);
				UserSession.getInstance().logout();
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				inputHint.setText(String.format(getString(R.string.lock_error), 5 - count));
				inputHint.setTextColor(getResources().getColor(R.color.color_e846));
				patternView.setDisplayMode(PatternDisplayMode.Wrong);
				Toast.makeText(this, R.string.lockpattern_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String key = UserPreferences.getLockKey(this);
		// With no saved key there is nothing to check, so the gesture lock is switched off and the
		// screen closes before any layout is set, leaving the view fields null.
		if (key == null) {
			UserPreferences.setGestureLockEnabled(this, false);
			finish();
		} else {
			pattern = LockPatternView.stringToPattern(key);
			setContentView(R.layout.activity_lock);
			patternView = (LockPatternView) findViewById(R.id.lock_pattern);
			patternView.setOnPatternListener(this);
			inputHint = (TextView) findViewById(R.id.input_lock_text);
			inputHint.setTextColor(getResources().getColor(R.color.color_cc));
			if (getIntent() != null && getIntent().getBooleanExtra("modifylock", false)) {
				inputHint.setText("请输入旧的手势密码");
			} else {
				inputHint.setText("请输入手势密码");
			}
			forgetLockView = (TextView) findViewById(R.id.forget_lock);
			forgetLockView.setOnClickListener(new LockForgetClickListener(this));
		}
	}
}
