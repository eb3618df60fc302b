package com.baidu.umoney.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.umoney.R;

/**
 * A ring whose bar runs clockwise from the top over progress degrees: 90 is a quarter, 360 full.
 */
public class ProgressWheel extends View {

	/**
	 * Degrees, not percent. At 360 or more the ring is full, and a negative value runs
	 * counter-clockwise.
	 */
	private int progress;
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressWheel (Context context, AttributeSet attrs) {
		super(context, attrs);
		float width = getResources().getDimension(R.dimen.progress_wheel_width);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(getResources().getColor(R.color.progress_wheel_rim));
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(getResources().getColor(R.color.progress_wheel_bar));
	}

	public final void setProgress (int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw (Canvas canvas) {
		// The inset is half the stroke, so the ring's outer edge stays inside the padding.
		float inset = barPaint.getStrokeWidth() / 2;
		// A square of the shorter side, placed at the top-left padding rather than centred.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getPaddingLeft() + size - inset, getPaddingTop() + size - inset);
		// The full rim goes first so the bar is drawn over it.
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// -90 starts at the top, since 0 degrees on a Canvas points right.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
	}
}
