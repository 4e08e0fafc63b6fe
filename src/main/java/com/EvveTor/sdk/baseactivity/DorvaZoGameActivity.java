package com.EvveTor.sdk.baseactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.DorvaZo.sdk.platform.impl.DorvaZoDefaultImplSDK;

/**
 * 启动的游戏 Activity: 显示 logo 后以默认渠道 SDK 进入游戏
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
	}
}
