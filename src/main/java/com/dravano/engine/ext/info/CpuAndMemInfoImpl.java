/*
 * Measures intervals by tag. startRecord snapshots uptime, process CPU time and
 * MirageUtils.getMemoryUse. endRecord removes that snapshot, computes the elapsed wall and CPU
 * time, and logs them with the memory before and after. Tags are independent, so intervals may
 * overlap. Starting a tag again overwrites its snapshot, and ending a tag that was never started,
 * or already ended, only logs an error.
 */
package com.dravano.engine.ext.info;

import android.os.Handler;
import android.os.SystemClock;

import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.MirageUtils;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 按 tag 记录一段时间内本进程的 CPU 占用与内存变化, 结束时写入日志
 */
public class CpuAndMemInfoImpl implements CpuAndMemInfoInterface {
	/** /proc 中 CPU 时间的单位: 1/100 秒 */
	private static final int MS_PER_TICK = 10;

	private DorvaZoBaseGameActivity mActivity;
	private Handler mHandler;
	/** tag -> { 开始时间 ms, 开始时的 CPU 时间 ms, 开始时的在用内存 KB } */
	private Map<String, long[]> mStarts = new HashMap<String, long[]>();

	public CpuAndMemInfoImpl(DorvaZoBaseGameActivity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	@Override
	public void startRecord(String content) {
		mStarts.put(content, new long[] { SystemClock.uptimeMillis(), getProcessCpuMillis(), MirageUtils.getMemoryUse() });
	}

	@Override
	public void endRecord(String content) {
		long[] start = mStarts.remove(content);
		if (start == null) {
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "CpuAndMemInfo " + content + " was not started");
			return;
		}
		// Clamped to at least 1 ms so the percentage never divides by zero; for example, 200 ms
		// wall with 50 ms CPU logs 25%.
		long wall = Math.max(1, SystemClock.uptimeMillis() - start[0]);
		long cpu = getProcessCpuMillis() - start[1];
		long memory = MirageUtils.getMemoryUse();
		// CPU time covers all threads of the process, so the percentage can exceed 100 on several
		// cores.
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "CpuAndMemInfo " + content + ": time " + wall + "ms, cpu " + cpu + "ms ("
				+ (cpu * 100 / wall) + "%), memory " + start[2] + "KB -> " + memory + "KB");
	}

	/**
	 * 本进程用户态与内核态 CPU 时间之和, 读不到时为 0
	 */
	private static long getProcessCpuMillis() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/self/stat"));
			String stat = reader.readLine();
			reader.close();
			// fields after the process name: state is the first, utime the 12th, stime the 13th
			String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
			// Ticks become ms at 10 ms each; for example, utime 30 plus stime 12 is 42 ticks, or
			// 420 ms.
			return (Long.parseLong(fields[11]) + Long.parseLong(fields[12])) * MS_PER_TICK;
		} catch (IOException e) {
			// Only IOException is caught here; a parse failure propagates to the caller.
			return 0;
		}
	}
}
