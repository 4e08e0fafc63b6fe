package com.DorvaZo.sdk;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * GL 视图基类: stopSwapBuffer 为 true 时渲染器不再绘制新的一帧 (例如网页盖住游戏时)
 */
public class DorvaZoBaseGLView extends GLSurfaceView {

	/**
	 * Static, so one flag pauses drawing for every GL view at once.
	 */
	public static boolean stopSwapBuffer = false;

	public DorvaZoBaseGLView(Context context) {
		super(context);
	}
}
