/*
 * A LinearLayout that paints a white frame of four lines, mLineWidth thick, just inside its edges.
 * Both measured sizes shrink by twice the line width, and the layout bounds are shifted by the
 * same amount.
 */
package com.DorvaZo.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

public class MirageLinearLayout extends LinearLayout {
	/**
	 * Kept at 3 when the constructor gets a width of zero or less.
	 */
	private int mLineWidth = 3;

	public MirageLinearLayout(Context context,int lineWidth) {
		super(context);
		if(lineWidth > 0){
			mLineWidth = lineWidth;
		}	
		// A layout has no onDraw unless this is cleared.
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		Paint mPaint = new Paint();
		mPaint.setStrokeWidth(mLineWidth);
		mPaint.setColor(Color.WHITE);

		// Each stroke is centred mLineWidth in from its edge; with width 3 the top line spans y
		// 1.5 to 4.5.
		canvas.drawLine(0, 0 + mLineWidth, this.getWidth(), 0 + mLineWidth,
				mPaint);
		canvas.drawLine(0, this.getHeight() - mLineWidth, this.getWidth(),
				this.getHeight() - mLineWidth, mPaint);
		canvas.drawLine(0 + mLineWidth, 0, 0 + mLineWidth, this.getHeight(),
				mPaint);
		canvas.drawLine(this.getWidth() - mLineWidth, 0,
				this.getWidth() - mLineWidth, this.getHeight(), mPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The inset is taken from the sizes of the measure specs; their modes stay.
		super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - mLineWidth * 2),
				MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec(Math.max(0,
				MeasureSpec.getSize(heightMeasureSpec) - mLineWidth * 2), MeasureSpec.getMode(heightMeasureSpec)));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// All four bounds move by the same amount, 6 for width 3, so the width and height passed
		// on do not change.
		super.onLayout(changed, l - mLineWidth * 2, t - mLineWidth * 2, r
				- mLineWidth * 2, b - mLineWidth * 2);
	}


}
