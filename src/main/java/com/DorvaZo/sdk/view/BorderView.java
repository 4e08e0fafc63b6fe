/*
 * Draws a stroked rectangle in a fixed blue around the view's edge, with the line width read from
 * the public scale field at each draw.
 */
package com.DorvaZo.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页窗口的边框: 以 scale 为线宽画出矩形框
 */
public class BorderView extends View {
	public int scale = 1;
	private Paint mPaint = new Paint();

	public BorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.rgb(0x33, 0x66, 0x99));
		mPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setStrokeWidth(scale);
		// A stroke is centered on its path, so insetting by half keeps the whole line inside, e.g.
		// scale 4 draws a path 2 px in that covers 0 to 4 px.
		float half = scale / 2f;
		canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
	}
}
