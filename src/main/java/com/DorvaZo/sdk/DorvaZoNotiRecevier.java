/*
 * Posts a status-bar notification each time a non-null broadcast arrives. The app's name is the
 * title and the "text" extra is the body. Tapping the notification opens the package's launch
 * activity. Each post gets a random id, so successive broadcasts usually add new entries instead
 * of replacing earlier ones.
 */
package com.DorvaZo.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.DorvaZo.sdk.utils.MirageUtils;

import java.util.Random;

public class DorvaZoNotiRecevier extends BroadcastReceiver
{
	public static final String ICON = "icon";
	/**
	 * Extra key read for the notification body. ICON is not read anywhere in this class.
	 */
	public static final String TEXT = "text";
	@Override
	public void onReceive(Context context, Intent intent)
	{
        if(intent != null)
        {
            String name = MirageUtils.getApplicationName(context);
            
            // Extras can be null; the notification then has no text.
            Bundle bundle = intent.getExtras();

            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // The icon is looked up by name as the drawable "ic_launcher" rather than through a
            // compile-time resource id.
            Notification notification = new Notification(MirageUtils.getIdByName(context,  "drawable",  "ic_launcher"),
            		name, System.currentTimeMillis());
            notification.defaults |= Notification.DEFAULT_SOUND;
            // Adding auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            Intent notificationIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, 0);

            notification.setLatestEventInfo(context, name, bundle == null ? null : bundle.getString(TEXT),
                    contentIntent);

            // The id is drawn from 0 to 999, so two posts can get the same id, and the later one
            // then replaces the earlier.
            mNotificationManager.notify((new Random()).nextInt(1000), notification);
        }
	}
}
