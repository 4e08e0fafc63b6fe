package com.EvveTor.sdk.baseactivity;

import com.dorvazo.kinside.KApplication;

/**
 * 游戏的 Application: 崩溃先经 Kinside 记录, 再交给之前的处理器
 */
public class DorvaZoGameApplication extends KApplication {

	/**
	 * 游戏在 Application 创建时要设置的参数写在这里
	 */
	@Override
	public void setParams() {
	}
}
