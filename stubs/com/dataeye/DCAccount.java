/*
 * Stand-in for the DataEye analytics SDK: the player's account, recorded through DCAgent.
 */
package com.dataeye;

/**
 * Each call only adds a line to DCAgent's record, sending nothing anywhere.
 */
public class DCAccount {
	public static void login(String accountId) {
		DCAgent.record("login " + accountId);
	}

	public static void logout() {
		DCAgent.record("logout");
	}

	public static void setAccountType(int type) {
		DCAgent.record("account type " + type);
	}

	public static void setLevel(int level) {
		DCAgent.record("level " + level);
	}

	public static void setGender(int gender) {
		DCAgent.record("gender " + gender);
	}

	public static void setAge(int age) {
		DCAgent.record("age " + age);
	}

	public static void setGameServer(String server) {
		DCAgent.record("server " + server);
	}
}
