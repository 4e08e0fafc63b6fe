/*
 * Clears the contents of the project directory, WORKPATH joined with ms_str_ProjectPath, on a
 * newly started thread so the caller does not block on file I/O. After the walk it hands a
 * Runnable to DorvaZoGlobal.send2GL that reports EVENT_DEL_END with "ok" to the native side,
 * passing the caller's obj back unchanged. The lifecycle callbacks are all empty.
 */
package com.dravano.engine.ext.dt;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.callback.MirageActivityLifeCysleFullListener;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

import java.io.File;

public class DeleteFileImpl implements DeleteFileInterface ,MirageActivityLifeCysleFullListener {
	
	/**
	 * Event code reported once the delete walk has finished.
	 */
	private static final int EVENT_DEL_END = 10200;
	private DorvaZoBaseGameActivity   mActivity;
	private Handler  mHandler;
	
	public DeleteFileImpl(DorvaZoBaseGameActivity activity, Handler handler){
		 mActivity = activity;
		 mHandler = handler;
	 }

	@Override
	public void onRestart(Activity activity) {		
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void MobiMiragecyDeleteFile(final int obj) {// 删除项目目录下的所有文件
		final File projectDir = new File(DorvaZoGlobal.WORKPATH, DorvaZoGlobal.ms_str_ProjectPath);
		Thread d = new Thread() {
			private long timeStart;
			private long timeEnd;

			@Override
			public void run() {
				Log.d("ceshi","deleteFiles");
				timeStart = System.currentTimeMillis();
				// Only the children are removed; projectDir itself is kept. A missing directory
				// gives null here, so nothing is deleted but completion is still reported.
				File[] listFiles = projectDir.listFiles();
				if (listFiles != null) {
					for(File file:listFiles){
						deleteFiles(file);
					}
				}
				timeEnd = System.currentTimeMillis();
				
				DorvaZoGlobal.send2GL(new Runnable() {
					@Override
					public void run() {
						DorvaZoGlobal.nativeMessage(obj, EVENT_DEL_END, "ok");
					}
				});
				Log.e("ceshi", "deleteTime:" + (timeEnd - timeStart));
			}

			// 删除文件夹及文件下的文件
			private void deleteFiles(File file) {
				if (file.exists()) {
					if (file.isFile()) {
						file.delete();
					} else if (file.isDirectory()) {
						File[] files = file.listFiles();
						// listFiles returns null for an unreadable directory.
						for (int i = 0; files != null && i < files.length; i++) {
							deleteFiles(files[i]);
						}
					}
					// A directory is deleted only after its children, since File.delete fails on a
					// non-empty directory.
					file.delete();
				} else {
					Log.d("ceshi", "所删除的文件不存在！");
				}
			}
		};
		d.start();
	}
}
