/*
 * Stand-in for the 91 (Nd) commplatform SDK: the init callback.
 */
package com.nd.commplatform;

public abstract class OnInitCompleteListener {
	protected abstract void onComplete(int code);
}
