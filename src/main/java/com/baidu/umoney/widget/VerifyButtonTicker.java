package com.baidu.umoney.widget;

/**
 * Counts the button down by one second.
 */
final class VerifyButtonTicker implements Runnable {

	final VerifyButton button;

	VerifyButtonTicker (VerifyButton button) {
		this.button = button;
	}

	@Override
	public final void run () {
		// Posted once a second by tick, which posts it again until zero.
		button.tick();
	}
}
