/*
 * Receives the system battery-changed broadcast, reads the charging status, health, plug source
 * and other battery extras from each intent, and keeps the latest charge level in an instance
 * field that getBatteryLevel returns. The system delivers this sticky broadcast only to receivers
 * registered in code, so each registered instance tracks its own level.
 */
package com.DorvaZo.sdk.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电池状态改变广播接收者
 *
 */
public class DorvaZoBatteryReceiver extends BroadcastReceiver {

	/**
	 * Raw level from the last battery broadcast, measured against that broadcast's scale extra
	 * rather than as a percentage; it stays 0 until the first broadcast arrives.
	 */
	private int batteryLevel = 0;

	/**
	 * Other actions are ignored; a null action would throw on the equals call, so the receiver
	 * must only get intents that carry one.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {              
		//Action为ACTION_BATTERY_CHANGED时,系统会发送电池状态改变的Intent          
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {                  
			// status表示充电状态   
			int status = intent.getIntExtra("status", 0);                  
			//health表示电池的好坏等   
			int health = intent.getIntExtra("health", 0);                  
			//present表示电池是否存在                  
			boolean present = intent.getBooleanExtra("present", false);
			//level表示电池剩余电量，是一个int值
			batteryLevel = intent.getIntExtra("level", 0);
			//scale表示电池电量的最大值。                   
			int scale = intent.getIntExtra("scale", 0);
			//icon_small表示电池状态的图标，是一个int值。    
			int icon_small = intent.getIntExtra("icon-small", 0);
			//plugged表示充电类型，0表示用电池，1表示用AC电源，2表示用USB。  
			int plugged = intent.getIntExtra("plugged", 0);
			//voltage表示电池伏数，是一个int值。    
			int voltage = intent.getIntExtra("voltage", 0);                  
			//temperature表示电池温度，是一个int值。
			int temperature = intent.getIntExtra("temperature", 0);                  
			//technology表示电池技术，是一个String值。   
			String technology = intent.getStringExtra("technology");
			// A missing status or health extra defaults to 0, which matches none of the
			// BatteryManager constants below, since their unknown values start at 1.
			switch (status) {                  			
				case BatteryManager.BATTERY_STATUS_UNKNOWN://未知状态                     
					break;                
				case BatteryManager.BATTERY_STATUS_CHARGING://充电状态                     
					break;                
				case BatteryManager.BATTERY_STATUS_DISCHARGING://放电状态                    
					break;                
				case BatteryManager.BATTERY_STATUS_FULL://充满电状态                    
					break;         
		
			}   
                
            switch (health) { 
            case BatteryManager.BATTERY_HEALTH_UNKNOWN://未知错误                
                break;                
            case BatteryManager.BATTERY_HEALTH_GOOD://状态良好                    
                break;                
            case BatteryManager.BATTERY_HEALTH_DEAD://电池损坏                    
                break;                
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE://电池电压过高                    
                break;                
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE://电池失败                   
                break;                
            }                   
            
            // Here a missing plugged extra defaults to 0, which is the on-battery case.
            switch (plugged) {
                case 0:  
                    break;                 
                case BatteryManager.BATTERY_PLUGGED_AC://AC充电                  
                    break;                 
                case BatteryManager.BATTERY_PLUGGED_USB://USB充电                  
                    break;                
            }                
        }
	}

	/**
	 * Returns the stored raw level; to get a percentage it must be divided by scale, e.g. level 45
	 * with scale 100 is 45 percent.
	 */
	public int getBatteryLevel() {
		return batteryLevel;
	}
}
