package com.baidu.umoney.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.umoney.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture grid. A pattern is the list of touched cells in drawing order, each an Integer
 * row * 3 + column, so "0148" is the top row's first two cells, the centre and the bottom right.
 */
public class LockPatternView extends View {

	/**
	 * Length of one replay step in Animate mode, in ms.
	 */
	private static final int ANIMATE_STEP_MS = 600;

	/**
	 * The listener is given this list itself, so a new touch or clearPattern changes the list it
	 * holds.
	 */
	private final ArrayList pattern = new ArrayList();
	private PatternDisplayMode displayMode = PatternDisplayMode.Correct;
	private PatternListener listener;
	private boolean inputEnabled = true;
	private boolean drawing;
	private float touchX;
	private float touchY;
	private long animateStart;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int normalColor;
	private final int selectedColor;
	private final int wrongColor;

	public LockPatternView (Context context, AttributeSet attrs) {
		super(context, attrs);
		normalColor = getResources().getColor(R.color.lock_pattern_normal);
		selectedColor = getResources().getColor(R.color.lock_pattern_selected);
		wrongColor = getResources().getColor(R.color.lock_pattern_wrong);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * Expects one digit per cell, '0' to '8'; "048" gives [0, 4, 8].
	 */
	public static List stringToPattern (String string) {
		List result = new ArrayList();
		for (int i = 0; i < string.length(); i++) {
			result.add(Integer.valueOf(string.charAt(i) - '0'));
		}
		return result;
	}

	/**
	 * This is the inverse of stringToPattern: [0, 4, 8] gives "048".
	 */
	public static String patternToString (List pattern) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pattern.size(); i++) {
			sb.append(((Integer) pattern.get(i)).intValue());
		}
		return sb.toString();
	}

	public final void setOnPatternListener (PatternListener listener) {
		this.listener = listener;
	}

	public final void setDisplayMode (PatternDisplayMode mode) {
		displayMode = mode;
		// Restarts the replay clock, so Animate begins again from the first cell.
		animateStart = SystemClock.uptimeMillis();
		invalidate();
	}

	/**
	 * Shows the given pattern instead of the drawn one, e.g. replayed in Animate mode.
	 */
	public final void setDisplayMode (PatternDisplayMode mode, List pattern) {
		this.pattern.clear();
		this.pattern.addAll(pattern);
		drawing = false;
		setDisplayMode(mode);
	}

	public final void clearPattern () {
		pattern.clear();
		drawing = false;
		displayMode = PatternDisplayMode.Correct;
		invalidate();
	}

	public final void enableInput () {
		inputEnabled = true;
	}

	public final void disableInput () {
		inputEnabled = false;
		// Also ends a stroke in progress, so a later UP does not report it.
		drawing = false;
	}

	/**
	 * A third of the shorter padded side, which keeps the grid square.
	 */
	private float cellSize () {
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 3.0F;
	}

	// Centre of column (or row) index; the grid is centred in the view.
	private float centerX (int column) {
		float size = cellSize();
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - 3 * size) / 2
				+ size * (column + 0.5F);
	}

	private float centerY (int row) {
		float size = cellSize();
		return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - 3 * size) / 2
				+ size * (row + 0.5F);
	}

	// The cell whose circle holds the point, or -1. The circle covers 70% of the cell's width.
	private int cellAt (float x, float y) {
		float size = cellSize();
		for (int cell = 0; cell < 9; cell++) {
			float dx = x - centerX(cell % 3);
			float dy = y - centerY(cell / 3);
			// Both sides are squared, so no square root is needed. The first cell that matches
			// wins.
			if (dx * dx + dy * dy <= size * size * 0.35F * 0.35F) {
				return cell;
			}
		}
		return -1;
	}

	private void addCellAt (float x, float y) {
		int cell = cellAt(x, y);
		// Points off every circle and cells already used are ignored, so each cell appears at most
		// once.
		if (cell < 0 || pattern.contains(Integer.valueOf(cell))) {
			return;
		}
		if (!pattern.isEmpty()) {
			// A cell passed over on the way joins first: 0 then 8 gives 0, 4, 8.
			int last = ((Integer) pattern.get(pattern.size() - 1)).intValue();
			// A middle cell exists only when both sums are even. For 2 and 6, rows 2 and columns 2
			// give 4. For 0 and 5, rows 1 gives none.
			int rows = last / 3 + cell / 3;
			int columns = last % 3 + cell % 3;
			Integer middle = Integer.valueOf(rows / 2 * 3 + columns / 2);
			if (rows % 2 == 0 && columns % 2 == 0 && !pattern.contains(middle)) {
				pattern.add(middle);
			}
		}
		pattern.add(Integer.valueOf(cell));
	}

	@Override
	public boolean onTouchEvent (MotionEvent event) {
		if (!inputEnabled) {
			// Returning false lets the touch go elsewhere while input is off.
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch drops the previous pattern and any Wrong or Animate mode.
				clearPattern();
				drawing = true;
				addCellAt(touchX, touchY);
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawing) {
					addCellAt(touchX, touchY);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (drawing) {
					drawing = false;
					if (!pattern.isEmpty() && listener != null) {
						// Only a non-empty stroke is reported.
						listener.onPatternDetected(pattern);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				clearPattern();
				break;
			default:
				break;
		}
		invalidate();
		// Every gesture is consumed, so MOVE and UP keep arriving.
		return true;
	}

	@Override
	protected void onDraw (Canvas canvas) {
		float size = cellSize();
		// Nothing is drawn before layout or when the padding leaves no room.
		if (size <= 0) {
			return;
		}
		int shown = pattern.size();
		if (displayMode == PatternDisplayMode.Animate && shown > 0) {
			// One more cell each step; the whole pattern stays one step, then the replay restarts.
			long steps = (SystemClock.uptimeMillis() - animateStart) / ANIMATE_STEP_MS;
			// With 3 cells, steps 0, 1, 2 and 3 show 1, 2, 3 and 3 cells, and step 4 shows 1
			// again.
			shown = Math.min(shown, (int) (steps % (shown + 1)) + 1);
			// Redraws keep coming only while in Animate mode; any other mode ends the loop.
			postInvalidateDelayed(ANIMATE_STEP_MS);
		}
		// Correct and Animate both use the selected colour.
		int color = displayMode == PatternDisplayMode.Wrong ? wrongColor : selectedColor;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(Math.max(1.0F, size * 0.08F));
		paint.setColor(color);
		for (int i = 1; i < shown; i++) {
			int from = ((Integer) pattern.get(i - 1)).intValue();
			int to = ((Integer) pattern.get(i)).intValue();
			canvas.drawLine(centerX(from % 3), centerY(from / 3), centerX(to % 3), centerY(to / 3), paint);
		}
		// The line to the finger is drawn only while a stroke is in progress.
		if (drawing && shown > 0) {
			int last = ((Integer) pattern.get(shown - 1)).intValue();
			canvas.drawLine(centerX(last % 3), centerY(last / 3), touchX, touchY, paint);
		}

		paint.setStrokeWidth(Math.max(1.0F, size * 0.03F));
		for (int cell = 0; cell < 9; cell++) {
			// Only the cells shown so far count as selected, so a replay lights them in order.
			boolean selected = pattern.subList(0, shown).contains(Integer.valueOf(cell));
			float x = centerX(cell % 3);
			float y = centerY(cell / 3);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(selected ? color : normalColor);
			canvas.drawCircle(x, y, size * 0.3F, paint);
			if (selected) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(x, y, size * 0.12F, paint);
			}
		}
	}
}
