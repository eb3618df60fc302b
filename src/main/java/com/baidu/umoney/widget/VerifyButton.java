package com.baidu.umoney.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.baidu.umoney.R;

/**
 * The "get SMS code" button. Disabling it, as a sent code does, starts a countdown shown on the
 * button, e.g. "60秒后重发"; at its end the button is enabled again with its own text.
 */
public class VerifyButton extends Button {

	/**
	 * The countdown restarts from this on every disable.
	 */
	static final int COUNTDOWN_SECONDS = 60;

	private CharSequence idleText;
	int secondsLeft;
	private final VerifyButtonTicker ticker = new VerifyButtonTicker(this);

	public VerifyButton (Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getText().length() == 0) {
			setText(R.string.verify_button_text);
		}
	}

	@Override
	public void setEnabled (boolean enabled) {
		// TextView's constructor applies android:enabled before the ticker exists: no countdown.
		if (enabled == isEnabled() || ticker == null) {
			super.setEnabled(enabled);
			return;
		}
		// Reached only on a real change, so disabling an already disabled button does not restart
		// the count.
		super.setEnabled(enabled);
		// Drops any pending tick, so two countdowns never run at once.
		removeCallbacks(ticker);
		if (enabled) {
			// An earlier end, e.g. when sending failed, also puts the button's text back.
			if (idleText != null) {
				setText(idleText);
				idleText = null;
			}
		} else {
			// The text in place before the countdown comes back when the button is enabled.
			idleText = getText();
			secondsLeft = COUNTDOWN_SECONDS;
			tick();
		}
	}

	// Shows the seconds left and waits one more second, or enables the button at zero.
	final void tick () {
		if (secondsLeft <= 0) {
			setEnabled(true);
			return;
		}
		setText(getContext().getString(R.string.verify_button_countdown, secondsLeft));
		// The texts run from 60 down to 1, and the tick after 1 enables the button, about 60 s
		// after it was disabled.
		secondsLeft--;
		postDelayed(ticker, 1000);
	}

	@Override
	protected void onDetachedFromWindow () {
		// The pending tick is dropped, and nothing here restarts the countdown on reattach.
		removeCallbacks(ticker);
		super.onDetachedFromWindow();
	}
}
