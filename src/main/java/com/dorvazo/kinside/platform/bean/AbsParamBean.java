/*
 * Base type for parameter beans; each subclass must supply its AbsPlatform.
 */
package com.dorvazo.kinside.platform.bean;

import com.dorvazo.kinside.platform.AbsPlatform;

public abstract class AbsParamBean {
	public abstract AbsPlatform getPlatform();
}
