/*
 * Startup game activity. It shows a full-screen label with the app name, enters the game with the
 * default channel SDK, then wires the Kinside aggregator so its callbacks reach the engine on the
 * GL thread. Every lifecycle, result, configuration and state-save callback goes to Kinside first
 * and then to the base class.
 */
package com.EvveTor.sdk.baseactivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.DorvaZo.sdk.platform.impl.DorvaZoDefaultImplSDK;
import com.dorvazo.kinside.Kinside;
import com.dorvazo.kinside.Kinside4cpp;

/**
 * 启动的游戏 Activity: 显示 logo 后以默认渠道 SDK 进入游戏, 聚合 SDK 的结果经 GL 线程交给引擎,
 * 生命周期交给聚合 SDK (onDestroy 在父类结束进程之前)
 */
public class DorvaZoGameActivity extends DorvaZoBaseGameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A plain black screen with the app label in large white text shows while the game starts.
		TextView logo = new TextView(this);
		logo.setText(getApplicationInfo().loadLabel(getPackageManager()));
		logo.setTextSize(48);
		logo.setTextColor(Color.WHITE);
		logo.setBackgroundColor(Color.BLACK);
		logo.setGravity(Gravity.CENTER);
		setContentView(logo);
		// Uses the handler from the base class, so SDK calls are posted where the base activity
		// handles them.
		enterGame(this, new DorvaZoDefaultImplSDK(this, baseGameActivtiyHandler));
		Kinside4cpp.threadEnqueue = new Kinside4cpp.GLThreadEnqueue() {
			@Override
			public void enqueue(Runnable runnable) {
				// Runnables from the native bridge go onto the game view's GL queue, the same
				// thread the engine runs on.
				mView.queueEvent(runnable);
			}
		};
		// Called only after the enqueue hook above is in place.
		Kinside.getInstance().initPlatform(this, Kinside4cpp.getKinsideAdapterCallback());
	}

	@Override
	protected void onStart() {
		Kinside.getInstance().onStart(this);
		super.onStart();
	}

	@Override
	protected void onRestart() {
		Kinside.getInstance().onRestart(this);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Kinside.getInstance().onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		Kinside.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		Kinside.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so Kinside sees the destroy while the base activity is still
		// intact.
		Kinside.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Kinside.getInstance().onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Kinside.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Kinside.getInstance().onSaveInstanceState(this, outState);
		super.onSaveInstanceState(outState);
	}
}
