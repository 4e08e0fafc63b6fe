/*
 * Hosts the game's OpenGL ES 2.0 surface. The renderer resizes the engine on every surface change
 * and asks it to draw one step per frame unless the shared stopSwapBuffer flag is set. Every other
 * entry point (lifecycle, touch, key, text input, HTTP, socket and media completion) captures its
 * arguments on the caller's thread and hands a Runnable to queueEvent. The engine is therefore
 * only called on the GL thread, in the order the events were queued.
 */
package com.DorvaZo.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.DorvaZo.sdk.service.DorvaZoInformationService;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 游戏的 GL 视图: 渲染器驱动引擎绘制, 其他线程发给引擎的消息都经 queueEvent 在 GL 线程执行
 */
public class DorvaZoGLView extends DorvaZoBaseGLView {

	/**
	 * True while the view is resumed; progress messages are only sent while it is set.
	 */
	public boolean mIsRunning = false;

	public DorvaZoGLView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
		setRenderer(new Renderer() {

			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				// Runs on every size change, including the first, so the engine is set up again
				// with the new width and height, e.g. after a rotation.
				DorvaZoGlobal.initGLJni(width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				// While the flag is set the frame neither advances the engine nor counts toward
				// the frame rate, so whatever was last drawn stays on screen.
				if (!stopSwapBuffer) {
					DorvaZoGlobal.stepDraw();
					DorvaZoInformationService.addFrame();
				}
			}
		});
	}

	@Override
	public void onPause() {
		// The flag is cleared and the pause event queued before super.onPause stops the GL thread,
		// so the pause is queued while that thread is still running.
		mIsRunning = false;
		queueEvent(new Runnable() {
			public void run() {
				DorvaZoGlobal.onPause();
			}
		});
		super.onPause();
	}

	@Override
	public void onResume() {
		// super.onResume restarts the GL thread first; the resume event then reaches the engine on
		// that thread.
		super.onResume();
		mIsRunning = true;
		queueEvent(new Runnable() {
			public void run() {
				DorvaZoGlobal.onResume();
			}
		});
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Only the pointer named by the action index is reported; for ACTION_MOVE that index is 0,
		// so moves report the first pointer only. Values are read now because the MotionEvent may
		// be recycled once this method returns.
		final int index = event.getActionIndex();
		final int action = event.getActionMasked();
		final int id = event.getPointerId(index);
		final int x = (int) event.getX(index);
		final int y = (int) event.getY(index);
		DorvaZoLog.d(DorvaZoLog.Tag.TOUCH, "touch action:" + action + " id:" + id + " x:" + x + " y:" + y);
		queueEvent(new Runnable() {
			public void run() {
				DorvaZoGlobal.touchEvent(action, id, x, y);
			}
		});
		// Consuming every event keeps the following MOVE and UP events coming to this view.
		return true;
	}

	public void nativeMessage(final int type, final int code, final String msg) {
		queueEvent(new Runnable() {
			public void run() {
				DorvaZoGlobal.nativeMessage(type, code, msg);
			}
		});
	}

	public void httpMessage(final int object, final int msg, final int param) {
		queueEvent(new Runnable() {
			public void run() {
				DorvaZoGlobal.ms_c_HttpClient.HttpMessage(object, msg, param);
			}
		});
	}

	public void socketMessage(final int port, final int state, final byte[] buf, final int len) {
		queueEvent(new Runnable() {
			public void run() {
				// buf is handed over as the same array, not a copy, so the caller must leave it
				// unchanged until the GL thread has run this.
				DorvaZoGlobal.ms_c_SocketClient.SocketMessage(port, state, buf, len);
			}
		});
	}

	/**
	 * 老媒体播放完成: 引擎的句柄在 handleMap 中
	 */
	public void mediaMessage(MediaPlayer mp) {
		// The handle is looked up on the calling thread; a player missing from the map is ignored
		// and nothing is queued.
		final Integer handle = DorvaZoGlobal.mGameActivity.getMedia().handleMap.get(mp);
		if (handle != null) {
			queueEvent(new Runnable() {
				public void run() {
					DorvaZoMediaClient.MediaCompletJni(handle);
				}
			});
		}
	}

	/**
	 * OpenSL 播放结束: 引擎持有的是 playerObject 的值
	 */
	public void mediaMessage(DorvaZoMediaClient.PlayerObject po) {
		final int value = po.getValue();
		queueEvent(new Runnable() {
			public void run() {
				DorvaZoMediaClient.MediaCompletJni(value);
			}
		});
	}

	public void onInputEvent(final String str) {
		queueEvent(new Runnable() {
			public void run() {
				DorvaZoInput.Message(str);
			}
		});
	}

	public void onKeyEvent(final int action, final int keyCode) {
		queueEvent(new Runnable() {
			public void run() {
				// The order is swapped: this method takes action first, while the engine call
				// takes keyCode first.
				DorvaZoGlobal.keyEvent(keyCode, action);
			}
		});
	}
}
