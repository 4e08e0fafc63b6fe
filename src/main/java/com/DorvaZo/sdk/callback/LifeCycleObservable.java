/*
 * Contract for attaching pause, resume, destroy and full-lifecycle listeners to an observed
 * activity's lifecycle.
 */
package com.DorvaZo.sdk.callback;

public interface LifeCycleObservable {
	
	public void addPauseListener(LifeCyclePauseListener listener);
	public void addResumeListener(LifeCycleResumeListener listener);
	public void addDestroyListener(LifeCycleDestroyListener listener);
	public void addFullLifeCyscleListener(MirageActivityLifeCysleFullListener listener);
}
