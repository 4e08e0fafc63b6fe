/*
 * Stand-in for the Umeng analytics SDK: a player's gender.
 */
package com.umeng.analytics;

public enum Gender {
	Unknown, Male, Female
}
