/*
 * Static helpers with no shared state. They look up resources by name, set immersive full screen
 * and add child views to the activity's content frame. They also report device and process
 * figures: MAC address, foreground check, version, app label, memory in KB, CPU load sampled from
 * /proc/stat, and this UID's traffic byte counts.
 */
package com.DorvaZo.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 工具方法: 资源查找, 根视图操作, 设备与进程信息
 */
public class MirageUtils {

	/**
	 * Takes a name written as in code, e.g. "R.string.mirage_exit_msg"; gives "" when it is absent.
	 */
	public static String getStringByR(Context ctx, String name) {
		// Splits on dots, so "R.string.mirage_exit_msg" gives type "string" and name
		// "mirage_exit_msg"; a name with fewer than three parts throws
		// ArrayIndexOutOfBoundsException.
		String[] parts = name.split("\\.");
		int id = getIdByName(ctx, parts[1], parts[2]);
		return id == 0 ? "" : ctx.getString(id);
	}

	/**
	 * 按类型和名字取资源 id, 没有时为 0
	 */
	public static int getIdByName(Context ctx, String type, String name) {
		// getIdentifier returns 0 when no such resource exists in this package.
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	public static int getIdByName(Context ctx, String name) {
		return getIdByName(ctx, "id", name);
	}

	/**
	 * 获得焦点时隐藏系统栏 (全屏沉浸)
	 */
	public static void systemUiVisibility(Activity activity, boolean hasFocus) {
		// Nothing is done on focus loss; the sticky immersive flags hide the bars again after the
		// user swipes them in, and regaining focus applies the flags again.
		if (hasFocus) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	public static ViewGroup getRootView(Activity activity) {
		// The content frame holds the activity's content view; children added here draw on top of
		// earlier ones.
		return activity.getWindow().findViewById(android.R.id.content);
	}

	public static void addRootChildView(Activity activity, View view) {
		getRootView(activity).addView(view);
	}

	public static void removeChildView(Activity activity, View view) {
		getRootView(activity).removeView(view);
	}

	/**
	 * WLAN 的 MAC 地址, 取不到时为 ""
	 */
	public static String getMacAddress(Context ctx) {
		WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A null connection info or MAC gives "".
		String mac = wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getMacAddress();
		return mac == null ? "" : mac;
	}

	public static boolean isAppOnForeground(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Matches only the process named after the package, so the app's other processes
				// are ignored.
				if (info.processName.equals(ctx.getPackageName())
						&& info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getVersion(Context ctx) {
		try {
			String version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
			// A missing package or an unset versionName both give "".
			return version == null ? "" : version;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getApplicationName(Context ctx) {
		return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
	}

	/**
	 * 系统可用内存, KB
	 */
	public static long getMemoryLeft(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		// Bytes to KB, e.g. 2147483648 bytes gives 2097152.
		return info.availMem / 1024;
	}

	/**
	 * 本应用在用内存, KB
	 */
	public static long getMemoryUse() {
		Runtime rt = Runtime.getRuntime();
		// Counts only this runtime's heap in use, e.g. 64 MB total with 16 MB free gives 49152 KB.
		return (rt.totalMemory() - rt.freeMemory()) / 1024;
	}

	/**
	 * 整机 CPU 占用百分比 (/proc/stat 间隔 100ms 的两次采样), 读不到时为 0
	 */
	public static float getCpuUsage() {
		try {
			long[] first = readCpuStat();
			// Sleeps the calling thread for 100 ms between samples, so keep this off the UI
			// thread.
			Thread.sleep(100);
			long[] second = readCpuStat();
			long total = second[0] - first[0];
			long idle = second[1] - first[1];
			// Share of non-idle time between the samples, e.g. 200 jiffies total with 150 idle
			// gives 25%; no elapsed jiffies gives 0.
			return total <= 0 ? 0 : 100f * (total - idle) / total;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * @return { total jiffies, idle jiffies }
	 */
	private static long[] readCpuStat() throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
		try {
			// The first line sums all CPUs; fields[0] is the "cpu" label and is skipped.
			String[] fields = reader.readLine().trim().split("\\s+");
			long total = 0;
			for (int i = 1; i < fields.length; i++) {
				total += Long.parseLong(fields[i]);
			}
			// idle + iowait
			return new long[] { total, Long.parseLong(fields[4]) + Long.parseLong(fields[5]) };
		} finally {
			reader.close();
		}
	}

	public static int getUidRxBytes() {
		// TrafficStats reports a negative value when unsupported, and that is clamped to 0.
		return (int) Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()));
	}

	public static int getUidTxBytes() {
		return (int) Math.max(0, TrafficStats.getUidTxBytes(Process.myUid()));
	}
}
