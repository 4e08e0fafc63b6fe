/*
 * Looks up Android resource IDs by name at runtime through Resources.getIdentifier in the calling
 * activity's package. Each helper fixes the resource type, so getLayout(activity, "main") looks up
 * layout "main". getIdentifier returns 0 when no resource matches, and each helper returns that
 * result unchanged.
 */
package com.dorvazo.kinside.utils;

import android.app.Activity;

public class MResource {
	
	public static int getResouceID(Activity activity, String type, String resName){
		return activity.getResources().getIdentifier(resName, type, activity.getPackageName());
	}
	
	public static int getDrawable(Activity activity, String resName){
		return getResouceID(activity, "drawable", resName);
	}
	
	public static int getID(Activity activity, String resName){
		return getResouceID(activity, "id", resName);
	}
	
	public static int getLayout(Activity activity, String resName){
		return getResouceID(activity, "layout", resName);
	}
	
	public static int getStyle(Activity activity, String resName){
		return getResouceID(activity, "style", resName);
	}
	
	public static int getSring(Activity activity, String resName){
		return getResouceID(activity, "string", resName);
	}
	
	public int getColor(Activity activity, String resName){
		return getResouceID(activity, "color", resName);
	}
	

}
