/*
 * Binder-side calls a client uses to count frames and to register for status updates.
 */
package com.DorvaZo.sdk.service;

import java.util.Observer;

public interface DorvaZoInformationInterface {
	void addFrame();//提供给SDK使用，用来设置帧频
	void addObserver(Observer o);//提供给SDK用来设置回调
}
