/*
 * Reacts to download-manager broadcasts by reading a properties file on external storage that
 * records an app download id under "download" and its target path under "file". A click on the
 * download notification shows a system-level dialog whose cancel button removes the recorded
 * download. Any other action, such as completion, checks that both the broadcast's id and the
 * manager's stored file match the record. Only then does it launch the package installer and write
 * the path back under "downloaded".
 */
package com.DorvaZo.sdk.reciver;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class DorvaZoDownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.i("mobi2sns", intent.getAction());
		// Locks on this receiver instance so overlapping calls on it do not read and rewrite the
		// properties file at the same time.
		synchronized(this){
			final File proFile = new File(Environment.getExternalStorageDirectory() + "/Android" + "/download.property");
			if (proFile.exists()) {
				final Properties properties = new Properties();
				try {
					properties.load(new FileInputStream(proFile));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}

				// Defaults to 0 when the intent has no id extra, which then only matches a record
				// of 0.
				final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

				if(DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())){
					AlertDialog.Builder builder = new AlertDialog.Builder(context.getApplicationContext());
					builder.setTitle("下载中...");
					builder.setMessage("\"" + context.getApplicationInfo().loadLabel(context.getPackageManager()) + "\"更新下载中...");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// A missing key yields the single-space default, used here as the
							// no-record marker; a stored value that is not a number makes
							// parseLong throw.
							String downloading = properties.getProperty("download", " ");
							Log.i("mobi2sns", "downloadId : " + downloadId + " downloading : " + downloading);
							if (!downloading.equals(" ")) {
								DownloadManager download = (DownloadManager) context
										.getSystemService(Context.DOWNLOAD_SERVICE);
								download.remove(Long.parseLong(downloading));
							}
						}
					});
					AlertDialog dialogLog = builder.create();
					// The dialog is built on the application context, which has no activity
					// window, so it needs the system alert window type before it is shown.
					dialogLog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialogLog.show();
				}else{
				
					DownloadManager download = (DownloadManager) context
							.getSystemService(Context.DOWNLOAD_SERVICE);
					String downloading = properties.getProperty("download", " ");
	
					if (!downloading.equals(" ")) {
						long recordedId = Long.parseLong(downloading);
						// Only the download whose id equals the recorded one goes on, e.g. a
						// record of 42 accepts a broadcast for id 42 and ignores one for 43.
						if (downloadId == recordedId) {
							try {
								download.openDownloadedFile(downloadId);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
							String filePath = properties.getProperty("file", " ");
							
							if (!filePath.equals(" ")) {
								// Only the file that this app's own download of that id wrote is installed.
								Cursor cursor = download.query(new DownloadManager.Query().setFilterById(downloadId));
								boolean own = cursor.moveToFirst() && Uri.fromFile(new File(filePath)).toString()
										.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
								cursor.close();
								if (own && new File(filePath).exists()) {
									Intent installIntent = new Intent(Intent.ACTION_VIEW);
									installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									installIntent.setDataAndType(Uri.parse("file://" + filePath),
											"application/vnd.android.package-archive");
									context.startActivity(installIntent);
									properties.setProperty("downloaded", filePath);
									try {
										// Stores every loaded key again together with the new
										// downloaded entry, overwriting the whole file.
										properties.store(new FileOutputStream(proFile), "receiver");
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			}else{
				Log.i("mobi2sns", "proFile not exists");
			}
		}
	}
}
