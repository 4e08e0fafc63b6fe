package com.EvveTor.sdk.baseactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.DorvaZo.sdk.platform.impl.DorvaZoDefaultImplSDK;
import com.dorvazo.kinside.Kinside;
import com.dorvazo.kinside.Kinside4cpp;

/**
 * 启动的游戏 Activity: 显示 logo 后以默认渠道 SDK 进入游戏, 聚合 SDK 的结果经 GL 线程交给引擎
 */
public class DorvaZoGameActivity extends DorvaZoBaseGameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView logo = new TextView(this);
		logo.setText(getApplicationInfo().loadLabel(getPackageManager()));
		logo.setTextSize(48);
		logo.setTextColor(Color.WHITE);
		logo.setBackgroundColor(Color.BLACK);
		logo.setGravity(Gravity.CENTER);
		setContentView(logo);
		enterGame(this, new DorvaZoDefaultImplSDK(this, baseGameActivtiyHandler));
		Kinside4cpp.threadEnqueue = new Kinside4cpp.GLThreadEnqueue() {
			@Override
			public void enqueue(Runnable runnable) {
				mView.queueEvent(runnable);
			}
		};
		Kinside.getInstance().initPlatform(this, Kinside4cpp.getKinsideAdapterCallback());
	}
}
