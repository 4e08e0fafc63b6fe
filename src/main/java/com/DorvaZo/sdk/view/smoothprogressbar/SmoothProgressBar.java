/*
 * Draws an indeterminate progress line of colored sections that slide sideways. progressiveStart
 * shows the view and starts a self-reposting Runnable that advances a 0–1 offset and invalidates
 * each frame. onDraw turns that offset, through the interpolator, into section positions, with
 * optional reversal and mirroring. progressiveStop hides the view at once and lets the loop end
 * after its next run.
 */
package com.DorvaZo.sdk.view.smoothprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * An indeterminate line of colored sections that slide while progress runs: progressiveStart
 * shows it, progressiveStop hides it once the current pass ends.
 */
public class SmoothProgressBar extends View {

	/**
	 * About 16 ms per frame, from integer division of 1000 by 60.
	 */
	private static final int FRAME_DURATION = 1000 / 60;

	private int[] mColors = { 0xff3366cc };
	private int mSectionsCount = 4;
	private int mSeparatorLength = 4;
	private float mStrokeWidth = 4;
	private float mSpeed = 1;
	private float mProgressiveStartSpeed = 1;
	private float mProgressiveStopSpeed = 1;
	private Interpolator mInterpolator = new LinearInterpolator();
	private boolean mMirrorMode = false;
	private boolean mReversed = false;

	private boolean mRunning = false;
	private float mOffset = 0;
	private Paint mPaint = new Paint();

	private final Runnable mUpdater = new Runnable() {
		@Override
		public void run() {
			// At speed 1 the offset rises 0.01 per frame, so one full slide takes 100 frames,
			// about 1.6 s.
			mOffset += 0.01f * mSpeed;
			if (mOffset >= 1) {
				mOffset = 0;
			}
			invalidate();
			// Because it reposts only while running, a stopped bar runs one last time and then
			// ends.
			if (mRunning) {
				postDelayed(this, FRAME_DURATION);
			}
		}
	};

	public SmoothProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Hidden until progressiveStart.
		setVisibility(View.INVISIBLE);
	}

	public void setSmoothProgressDrawableSpeed(float speed) {
		mSpeed = speed;
	}

	public void setSmoothProgressDrawableProgressiveStartSpeed(float speed) {
		mProgressiveStartSpeed = speed;
	}

	public void setSmoothProgressDrawableProgressiveStopSpeed(float speed) {
		mProgressiveStopSpeed = speed;
	}

	public void setSmoothProgressDrawableSectionsCount(int sectionsCount) {
		mSectionsCount = sectionsCount;
	}

	public void setSmoothProgressDrawableSeparatorLength(int separatorLength) {
		mSeparatorLength = separatorLength;
	}

	public void setSmoothProgressDrawableStrokeWidth(float strokeWidth) {
		mStrokeWidth = strokeWidth;
		// The minimum height follows the stroke so the line is not clipped.
		setMinimumHeight((int) strokeWidth);
	}

	public void setSmoothProgressDrawableInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	public void setSmoothProgressDrawableColors(int[] colors) {
		mColors = colors;
	}

	public void setSmoothProgressDrawableMirrorMode(boolean mirrorMode) {
		mMirrorMode = mirrorMode;
	}

	public void setSmoothProgressDrawableReversed(boolean reversed) {
		mReversed = reversed;
	}

	public void progressiveStart() {
		setVisibility(View.VISIBLE);
		// Guarded so a second start while running does not post a second updater.
		if (!mRunning) {
			mRunning = true;
			mOffset = 0;
			post(mUpdater);
		}
	}

	public void progressiveStop() {
		mRunning = false;
		setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// In mirror mode the sections fill the left half and are copied, flipped, onto the right.
		float width = mMirrorMode ? getWidth() / 2f : getWidth();
		float section = width / mSectionsCount;
		float y = getHeight() / 2f;
		mPaint.setStrokeWidth(mStrokeWidth);
		for (int i = 0; i < mSectionsCount; i++) {
			// Each section is shifted by the interpolated offset and wrapped into the width, e.g.
			// width 400, 4 sections and offset 0.5 with the linear default: section 3 starts at
			// (300+50)%400=350.
			float start = (i * section + mInterpolator.getInterpolation(mOffset) * section) % width;
			// Ends are cut at the width and leave a separator gap, e.g. start 350 gives
			// min(446,400)=400.
			float end = Math.min(start + section - mSeparatorLength, width);
			if (mReversed) {
				float s = width - end;
				end = width - start;
				start = s;
			}
			// Colors repeat when there are fewer colors than sections.
			mPaint.setColor(mColors[i % mColors.length]);
			canvas.drawLine(start, y, end, y, mPaint);
			if (mMirrorMode) {
				canvas.drawLine(getWidth() - end, y, getWidth() - start, y, mPaint);
			}
		}
	}
}
