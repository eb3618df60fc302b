/*
 * Records a new gesture pattern by asking for it twice. The step field drives updateUi: 1 is the
 * first drawing, 3 the confirming drawing and 4 the comparison result. firstPattern holds the
 * first drawing and matched holds the outcome, and a match saves the pattern and closes the
 * screen. The "modifylock" extra changes the hints, shows the old pattern in the small preview,
 * and makes skipping or backing out leave the stored settings as they were.
 */
package com.baidu.umoney.passport;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.R;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.widget.LockPatternView;
import com.baidu.umoney.widget.PatternDisplayMode;
import com.baidu.umoney.widget.PatternListener;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends Activity implements View.OnClickListener, PatternListener {

	private LockPatternView mainPattern;
	private LockPatternView smallPattern;
	private TextView hintView;
	private TextView resetButton;
	private TextView jumpCenterButton;
	private TextView jumpRightButton;
	/**
	 * Current stage read by updateUi: it is set to 1 on start and on reset, to 3 after the first
	 * drawing and to 4 after the second.
	 */
	private int step;
	private List firstPattern;
	private boolean matched = false;

	private void updateUi() {
		switch (step) {
			case 1: // 绘制第一遍手势密码
				// Returning to step 1 drops any first drawing, so the next pattern counts as a
				// fresh first attempt.
				firstPattern = null;
				matched = false;
				mainPattern.clearPattern();
				mainPattern.enableInput();

				resetButton.setVisibility(View.INVISIBLE);
				jumpRightButton.setVisibility(View.INVISIBLE);
				jumpCenterButton.setVisibility(View.VISIBLE);

				hintView.setTextColor(getResources().getColor(R.color.color_cc));
				// When an existing pattern is being changed, the old one is animated in the small
				// preview, and the break skips the code below that would hide it.
				if (getIntent().getBooleanExtra("modifylock", false)) {
					String key = UserPreferences.getLockKey(this);
					if (key != null) {
						List pattern = LockPatternView.stringToPattern(key);
						smallPattern.setVisibility(View.VISIBLE);
						smallPattern.setDisplayMode(PatternDisplayMode.Animate, pattern);
						hintView.setText(R.string.draw_new_lock);
						break;
					}
				}
				smallPattern.setVisibility(View.INVISIBLE);
				smallPattern.clearPattern();
				smallPattern.disableInput();
				hintView.setText(R.string.draw_lock);
				break;
			case 2:
				mainPattern.disableInput();
				break;
			case 3: // 绘制第二遍手势密码
				resetButton.setVisibility(View.VISIBLE);
				jumpRightButton.setVisibility(View.VISIBLE);
				jumpCenterButton.setVisibility(View.INVISIBLE);

				mainPattern.clearPattern();
				mainPattern.enableInput();
				break;
			case 4: // 检验两遍手势密码
				// On a mismatch the drawing is marked wrong but input stays on. firstPattern is
				// kept, so the next drawing is compared against the same first one.
				if (matched) {
					mainPattern.disableInput();
				} else {
					mainPattern.setDisplayMode(PatternDisplayMode.Wrong);
					mainPattern.enableInput();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final void onPatternDetected(List pattern) {
		// A pattern of fewer than four points is rejected without changing step, so the user
		// redraws at the same stage; for example, a three-point drawing on the confirming pass is
		// never compared.
		if (pattern.size() < 4) {
			hintView.setTextColor(getResources().getColor(R.color.color_e846));
			hintView.setText(getString(R.string.lockpattern_recording_incorrect_too_short));
			mainPattern.setDisplayMode(PatternDisplayMode.Wrong);
			return;
		}

		if (firstPattern == null) {
			// Copied so that later changes to the list passed in cannot alter the saved first
			// drawing.
			firstPattern = new ArrayList(pattern);
			step = 3;
			hintView.setTextColor(getResources().getColor(R.color.color_cc));
			if (getIntent().getBooleanExtra("modifylock", false)) {
				hintView.setText(R.string.draw_new_lock_again);
			} else {
				hintView.setText(R.string.draw_lock_again);
			}
			smallPattern.setVisibility(View.VISIBLE);
			smallPattern.setDisplayMode(PatternDisplayMode.Animate, firstPattern);
			updateUi();
			return;
		}

		// A match stores the serialized pattern and turns lock setting on. The code still falls
		// through to step 4 after finish, which only disables input.
		if (firstPattern.equals(pattern)) {
			matched = true;

			UserPreferences.setLockKey(this, LockPatternView.patternToString(firstPattern));
			UserPreferences.setGestureLockEnabled(this, false);
			UserPreferences.setLockSettingEnabled(this, true);

			setResult(Activity.RESULT_OK);
			finish();
		} else {
			StatService.onEvent(this, "LOCK", "输入与上次不符");
			hintView.setTextColor(getResources().getColor(R.color.color_e846));
			hintView.setText("与之前不符，请重新绘制");
			matched = false;
		}

		step = 4;
		updateUi();
	}

	@Override
	public void onBackPressed() {
		// Backing out of a first-time setup turns both lock flags off; during a change they are
		// left as they were.
		if (!getIntent().getBooleanExtra("modifylock", false)) {
			UserPreferences.setGestureLockEnabled(this, false);
			UserPreferences.setLockSettingEnabled(this, false);
		}
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The reset button is shown from step 3 on; it returns to step 1 and discards the first
		// drawing.
		case R.id.tv_reset_lock :
			step = 1;
			updateUi();
			break;
		case R.id.tv_jump_right :
		case R.id.tv_jump_center :
			// Skipping during a change only closes the screen and keeps the old pattern. Otherwise
			// the key is cleared, both lock flags are turned off and RESULT_OK is returned, so the
			// caller proceeds without a lock.
			if (getIntent().getBooleanExtra("modifylock", false)) {
				finish();
			} else {
				UserPreferences.setLockKey(this, null);
				UserPreferences.setGestureLockEnabled(this, false);
				UserPreferences.setLockSettingEnabled(this, false);
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		default :
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lock_setup);
		mainPattern = (LockPatternView) findViewById(R.id.lock_pattern);
		mainPattern.setOnPatternListener(this);
		smallPattern = (LockPatternView) findViewById(R.id.lock_pattern_small);
		smallPattern.disableInput();
		hintView = (TextView) findViewById(R.id.set_lock_toast);
		resetButton = (TextView) findViewById(R.id.tv_reset_lock);
		resetButton.setOnClickListener(this);
		jumpCenterButton = (TextView) findViewById(R.id.tv_jump_center);
		jumpCenterButton.setOnClickListener(this);
		jumpRightButton = (TextView) findViewById(R.id.tv_jump_right);
		jumpRightButton.setOnClickListener(this);
		step = 1;
		updateUi();
	}
}
