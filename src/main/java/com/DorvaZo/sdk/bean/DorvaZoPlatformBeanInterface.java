/*
 * Common accessor that lets each bean return its parsed callback id.
 */
package com.DorvaZo.sdk.bean;

public interface DorvaZoPlatformBeanInterface {
	public int getAsCallBack();
}
