/*
 * Turns an incoming broadcast into a local status-bar notification. The intent extras supply a
 * flag, a repeat count and the text, while the app's own icon and name head the notification, and
 * tapping it opens the app's launch activity. When the repeat count is 0, the flag is passed to
 * Device.removeNotify along with a LocalStorage opened on the "recevier" table. setLatestEventInfo
 * is a second way of filling the notification, building a RemoteViews from layout and view ids
 * looked up by name in the app's package.
 */
package com.DorvaZo.sdk.reciver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.DorvaZo.sdk.Device;
import com.DorvaZo.sdk.database.LocalStorage;
import com.DorvaZo.sdk.utils.Logger;
import com.DorvaZo.sdk.utils.MirageUtils;

public class MirageNotificationReceiver extends BroadcastReceiver implements Logger.WithTag{

	public static final String REPEAT = "repeat";
	public static final String FLAG = "flag";
	public static final String TEXT = "text";
	public static final String KEY_VALID = "key_valid";
	public static final String TABLE_NAME = "recevier";

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null){
			// The intent must carry extras, since getExtras returns null without them, and it must
			// carry a flag, since the flag's hashCode is taken below.
			Bundle bundle = intent.getExtras();
			String flag = bundle.getString(FLAG);
			// An absent repeat extra reads as 0, so such a broadcast takes the removal branch at
			// the end.
			int repeat = bundle.getInt(REPEAT);

			String name = MirageUtils.getApplicationName(context);

			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			Notification notification = null;

			
			boolean useDefaultLayout = true;
			if(useDefaultLayout){
				int iconId = 0;
				// The icon comes from the installed package info; if that lookup fails, a drawable
				// named ic_launcher is tried, and getIdentifier returns 0 when none exists.
				try {
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					iconId = packageInfo.applicationInfo.icon;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					iconId = context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName());
				}

				if(iconId == 0){
					Log.e("mobi2sns", "本地通知未找到图标");
					return;
				}
				notification = new Notification(iconId, name,
						System.currentTimeMillis() + 100);
			}else{
				notification = new Notification();
				notification.icon = android.R.drawable.arrow_down_float;
			}
			// Bits are OR-ed in so existing defaults and flags stay set; auto-cancel removes the
			// notification once it is tapped.
			notification.defaults = notification.defaults
					| Notification.DEFAULT_SOUND;
			notification.flags = notification.flags
					| Notification.FLAG_AUTO_CANCEL;
			Intent i = context
					.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					i, 0);

			if(useDefaultLayout){
				notification.setLatestEventInfo(context, name,
						bundle.getString(TEXT), pendingIntent);
			}else{
				setLatestEventInfo(context, notification,name,
						bundle.getString(TEXT), pendingIntent, System.currentTimeMillis() + 100);
			}

			// The flag serves as the tag and, through its hashCode, as the id, so a second
			// broadcast with the same flag replaces the first notification instead of adding
			// another.
			mNotificationManager.notify(flag, flag.hashCode(), notification);

			if(repeat == 0){
				LocalStorage localStorage = new LocalStorage();
				localStorage.init(context, TABLE_NAME);
				Device.removeNotify(context, localStorage, repeat, flag);
			}
		}
	}

	//用状态栏布局手动构建通知内容视图
	public void setLatestEventInfo(Context context, Notification mNotification, 
			CharSequence contentTitle, CharSequence contentText,  
			PendingIntent contentIntent, long when) {    

		// getIdentifier returns 0 for any layout or id name the package lacks.
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				context.getResources().getIdentifier("status_bar_latest_event_content", "layout", context.getPackageName()));
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Without package info it falls back to the platform's own setLatestEventInfo and
			// leaves the custom view unset.
			mNotification.setLatestEventInfo(context, contentTitle,contentText, contentIntent);
			return;
		}

		Drawable loadIcon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
		// The cast requires the app icon to be a BitmapDrawable; any other drawable type throws
		// ClassCastException.
		BitmapDrawable bd = (BitmapDrawable) loadIcon;
		Bitmap bitmap = bd.getBitmap();
		contentView.setImageViewBitmap(context.getResources().getIdentifier("icon", "id", context.getPackageName()), bitmap);

		if (contentTitle != null) {   
			contentView.setTextViewText(context.getResources().getIdentifier("title", "id", context.getPackageName()), contentTitle);   
		}   
		if (contentText != null) {   
			contentView.setTextViewText(context.getResources().getIdentifier("text", "id", context.getPackageName()), contentText);   
		}    
		// A when of 0 leaves the time view as the layout defines it; otherwise RemoteViews calls
		// setTime(long) on that view, which must support being called remotely.
		if (when != 0) {    
			contentView.setViewVisibility(context.getResources().getIdentifier("time", "id", context.getPackageName()), View.VISIBLE);   
			contentView.setLong(context.getResources().getIdentifier("time", "id", context.getPackageName()), "setTime", when);   
		}  
		mNotification.contentView = contentView;    
		mNotification.contentIntent = contentIntent;   
		Logger.e(this, "use new method");
	}   

	/**
	 * Supplies the tag that Logger uses for messages logged with this receiver.
	 */
	@Override
	public Logger.TAG getTag() {
		return Logger.TAG.DEVICE;
	}
}
