/*
 * Stand-in for the Umeng game analytics SDK: the game agent, which records as MobclickAgent does.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {

	/**
	 * The appkey and channel are ignored: this only passes the stored config to the listener and
	 * sends no request to Umeng's servers.
	 */
	public static void updateOnlineConfig(Context context, String appkey, String channel) {
		updateOnlineConfig(context);
	}

	public static void onEvent(Context context, String id, int count) {
		record("event " + id + " x" + count);
	}

	public static void setPlayerLevel(String level) {
		record("level " + level);
	}

	public static void setPlayerInfo(String userId, int age, int sex, String platform) {
		record("player " + userId + " age " + age + " sex " + sex + " " + platform);
	}

	public static void startLevel(String level) {
		record("start level " + level);
	}

	public static void finishLevel(String level) {
		record("finish level " + level);
	}

	public static void failLevel(String level) {
		record("fail level " + level);
	}

	public static void pay(double cash, double coin, int source) {
		record("pay " + cash + " coin " + coin + " source " + source);
	}

	public static void pay(double cash, String item, int number, double price, int source) {
		record("pay " + cash + " item " + item + " number " + number + " price " + price + " source " + source);
	}

	public static void buy(String item, int amount, double price) {
		record("buy " + item + " " + amount + " " + price);
	}

	public static void use(String item, int amount, double price) {
		record("use " + item + " " + amount + " " + price);
	}

	public static void bonus(double coin, int trigger) {
		record("bonus coin " + coin + " " + trigger);
	}

	public static void bonus(String item, int amount, double price, int trigger) {
		record("bonus " + item + " " + amount + " " + price + " " + trigger);
	}
}
