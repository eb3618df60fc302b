package com.baidu.umoney.widget;

/**
 * How LockPatternView shows its pattern: as drawn, replayed point by point, or marked wrong.
 */
public enum PatternDisplayMode {
	/**
	 * Correct and Animate draw in the selected colour, Wrong in the wrong colour.
	 */
	Correct, Animate, Wrong
}
