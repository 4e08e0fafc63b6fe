package com.dravano.engine.yvim;

import org.json.JSONObject;

/*************************************************************************
 * 对外接口集合
 * *************************************************************************
 */
public interface YvImInterface {

	/**
	 * Called once before the other methods; isTest selects the test environment for this
	 * session.
	 */
	public void MobiMiragecyYvInitSdk(int eventDispatcher, long appid,
			String sqlPath, boolean isTest);

	public void MobiMiragecyYvRelease();

	// 设置人员数据 到游戏
	public void MobiMiragecyYvImSetData(JSONObject jsonObject);

	// 接口回调
	public void MobiMiragecyYvImCallback();

}
