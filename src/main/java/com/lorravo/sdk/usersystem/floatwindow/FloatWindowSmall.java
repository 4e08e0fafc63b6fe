/*
 * Small image view for a floating window; clicking it opens the big window at this view's window
 * position, or closes it if it is open. setParams must run before the first click, because the
 * click reads x and y from mParams.
 */
package com.lorravo.sdk.usersystem.floatwindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 悬浮小窗: 点击打开或关闭大窗
 */
public class FloatWindowSmall extends ImageView {
	public static int viewWidth;
	public static int viewHeight;
	private WindowManager.LayoutParams mParams;

	public FloatWindowSmall(final Context context) {
		super(context);
		setImageResource(getResources().getIdentifier("gameboss_float_small", "drawable", context.getPackageName()));
		// 48 dp converted to pixels, e.g. 96 at density 2.0, stored in statics shared by every
		// instance.
		viewWidth = viewHeight = (int) (48 * getResources().getDisplayMetrics().density);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FloatWindowManager.isOpenShow()) {
					FloatWindowManager.removeBigWindow(context);
				} else {
					FloatWindowManager.createBigWindow(context, mParams.x, mParams.y);
				}
			}
		});
	}

	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}
}
