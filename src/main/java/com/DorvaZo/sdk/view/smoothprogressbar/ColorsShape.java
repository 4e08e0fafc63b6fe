/*
 * Draws one horizontal line across the shape's middle, split into equal segments colored in array
 * order.
 */
package com.DorvaZo.sdk.view.smoothprogressbar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * A line split into equal parts, one part per color.
 */
public class ColorsShape extends Shape {

	private float mStrokeWidth;
	private int[] mColors;

	public ColorsShape(float strokeWidth, int[] colors) {
		mStrokeWidth = strokeWidth;
		mColors = colors;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		float ratio = 1f / mColors.length;
		int i = 0;
		paint.setStrokeWidth(mStrokeWidth);
		for (int color : mColors) {
			paint.setColor(color);
			// i is read before ++i in the argument list, so each segment runs from part i to part
			// i+1, e.g. three colors on width 300 give 0–100, 100–200 and 200–300.
			canvas.drawLine(i * ratio * getWidth(), getHeight() / 2, ++i * ratio * getWidth(), getHeight() / 2, paint);
		}
	}
}
