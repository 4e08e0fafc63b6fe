/*
 * Stand-in for the TalkingData game analytics SDK: the player's account, recorded through
 * TalkingDataGA.
 */
package com.tendcloud.tenddata;

/**
 * Each setter only adds a TalkingDataGA line naming this id; in this stub nothing is sent to
 * TalkingData's servers, unlike the SDK.
 */
public class TDGAAccount {
	public enum AccountType {
		ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91, TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
	}

	public enum Gender {
		UNKNOW, MALE, FEMALE
	}

	private final String id;

	private TDGAAccount(String id) {
		this.id = id;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.record("account " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountName(String name) {
		TalkingDataGA.record("account " + id + " name " + name);
	}

	public void setAccountType(AccountType type) {
		TalkingDataGA.record("account " + id + " type " + type);
	}

	public void setLevel(int level) {
		TalkingDataGA.record("account " + id + " level " + level);
	}

	public void setGender(Gender gender) {
		TalkingDataGA.record("account " + id + " gender " + gender);
	}

	public void setAge(int age) {
		TalkingDataGA.record("account " + id + " age " + age);
	}

	public void setGameServer(String server) {
		TalkingDataGA.record("account " + id + " server " + server);
	}
}
