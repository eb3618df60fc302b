package com.baidu.umoney.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows only the circle inscribed in it, e.g. for the avatar.
 */
public class CircleImageView extends ImageView {

	private final Path clipPath = new Path();

	public CircleImageView (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw (Canvas canvas) {
		// The path is rebuilt on every draw, so it follows size changes without allocating a new
		// Path.
		clipPath.reset();
		// The diameter is the shorter side, so a non-square view gets a centred circle.
		clipPath.addCircle(getWidth() / 2.0F, getHeight() / 2.0F,
				Math.min(getWidth(), getHeight()) / 2.0F, Path.Direction.CW);
		// Save and restore keep the clip from outliving this view's own drawing.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
