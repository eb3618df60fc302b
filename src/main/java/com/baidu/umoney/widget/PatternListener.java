package com.baidu.umoney.widget;

import java.util.List;

/**
 * Only non-empty patterns reach it, and the list is the view's own.
 */
public interface PatternListener {

	/**
	 * Called when the finger lifts after drawing; pattern holds the cells in drawing order.
	 */
	void onPatternDetected (List pattern);
}
