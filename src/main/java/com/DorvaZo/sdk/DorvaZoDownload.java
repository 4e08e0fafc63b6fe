/*
 * Downloads a URL in several parallel ranged requests into a ".tmp" file, resumes from per-thread
 * byte counts kept in SharedPreferences, then renames the file to its final path. Start, progress,
 * error and finish codes go to native code through DorvaZoGlobal.ms_c_GLView.nativeMessage. start
 * launches a DownloadAll thread, which reads the content length, uses checkRecord to decide
 * whether saved progress still applies, and gives each DownloadOne thread one contiguous byte
 * range. Each DownloadOne writes its range through a RandomAccessFile and calls updateRecord after
 * every read. A thread that finds every range finished deletes the records and renames the file.
 * threadNum, downloadLoop, threadRunning and downloadFinish are shared by all threads; stop and
 * oneSendError clear downloadLoop.
 */
package com.DorvaZo.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;

import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DorvaZoDownload {
	private Context mContext;

	/**
	 * Keys in the preferences file named by DorvaZoGlobal.preferencesName; currentRecord gets a
	 * thread index appended, giving "DownloadCurrent0" to "DownloadCurrent3" for four threads.
	 */
	private static final String urlNameRecord 	= "DownloadUrlName";
	private static final String sizeRecord 		= "DownloadSize";
	private static final String numRecord 		= "DownloadNum";
	private static final String currentRecord 	= "DownloadCurrent";

	/**
	 * Message types passed as the type argument of nativeMessage.
	 */
	private static final int DOWNLOAD_START 	= 0x12c;
	private static final int DOWNLOAD_ERROR 	= 0x12d;
	private static final int DOWNLOAD_PROGRESS 	= 0x12e;
	private static final int DOWNLOAD_FINISH 	= 0x12f;

	/**
	 * Native handle passed back unchanged with every nativeMessage call.
	 */
	private int mObject;
	private int threadNum;
	private boolean downloadLoop;

	/**
	 * lastTime and stateMessage throttle progress: byte counts are summed in stateMessage and
	 * flushed at most once per second.
	 */
	private long lastTime;
	private int stateMessage;
	private String realFileName;

	private boolean[] threadRunning;
	private boolean[] downloadFinish;
	/**
	 * Static, so every instance shares it; it serializes updateRecord and oneSendError.
	 */
	private static Object lock = new Object();

	private Handler msgHandler;

	/**
	 * Native Function
	 */
	public native void DownloadInitJni();		
	/**
	 * Native Function
	 */
	public native void DownloadUninitJni();		

	/**
	 * Construct
	 * @param context Activity
	 */
	public DorvaZoDownload(Context context) {
		mContext = context;
		DownloadInitJni() ;
	}	

	protected void finalize() {
		DownloadUninitJni();
	}

	/**
	 * Start thread to download
	 * @param object Object of native
	 * @param serverPath URL
	 * @param filePath File path
	 * @param ms_str_storage Storage path
	 */
	public void start(int object, String serverPath, String filePath, String ms_str_storage) {
		mObject = object;
		// Always four threads. The final path is ms_str_storage + filePath, and DownloadAll adds
		// ".tmp" for the file written during the download.
		new DownloadAll(serverPath, 4, ms_str_storage + filePath).start();
	}

	/**
	 * Stop downloading
	 */
	public void stop() {
		// Only read loops check this flag, so threads stop after their current read. The saved
		// records stay, so a later start with the same name, size and thread count resumes.
		downloadLoop = false;
	}

	/**
	 * Send message to native; progress is sent at most once per second
	 * @param type Message type
	 * @param message Message value
	 */
	private void sendMessage(int type, int message) {

		String str_Msg = null;
		switch (type) {
		case DOWNLOAD_START: {
			DorvaZoLog.d(Tag.DOWNLOAD, "DOWNLOAD_START");
			lastTime = 0;
			str_Msg = String.valueOf(message);
		} break;
		case DOWNLOAD_ERROR: {
			DorvaZoLog.d(Tag.DOWNLOAD, "DOWNLOAD_ERROR");
			str_Msg = String.valueOf(message);
		} break;
		case DOWNLOAD_PROGRESS: {
			long timeNow 	= 	System.currentTimeMillis();
			stateMessage 	+= 	message;
			// Bytes are added before this check, so a skipped update is not lost. lastTime is 0
			// after DOWNLOAD_START, so the first update is sent at once; reads in the next second
			// accumulate and go out together.
			if ( (timeNow - lastTime < 1000) 
					|| false == DorvaZoGlobal.ms_c_GLView.mIsRunning ) {
				return;
			}
			str_Msg 		=	String.valueOf(stateMessage);
			stateMessage 	= 	0;
			lastTime 		= 	timeNow;
		} break;

		case DOWNLOAD_FINISH: {
			DorvaZoLog.d(Tag.DOWNLOAD, "DOWNLOAD_FINISH");

			// Sends progress held back by the throttle before the finish message, so native code
			// receives every byte counted. For DOWNLOAD_FINISH, str_Msg stays null.
			if ( 0 < stateMessage ) {
				DorvaZoGlobal.ms_c_GLView.nativeMessage(mObject, DOWNLOAD_PROGRESS, String.valueOf(stateMessage));
			}
		} break;

		default: {

		} break;
		}

		DorvaZoGlobal.ms_c_GLView.nativeMessage(mObject, type, str_Msg);
	}

	/**
	 * Check download block  
	 * @param filePath URL
	 * @param file Temporary file
	 * @param size Size of all file 
	 * @param num Thread num
	 * @return Bytes already downloaded by each thread
	 */
	private int[] checkRecord(String filePath, File file, int size, int num) {
		SharedPreferences sp = mContext.getSharedPreferences(DorvaZoGlobal.preferencesName, 0);
		// Only the last URL path segment is stored, so another URL ending in the same name, with
		// equal size and thread count, reuses these records.
		String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		String oldFileName = sp.getString(urlNameRecord, "");
		int oldFileSize = sp.getInt(sizeRecord, 0);
		int oldFileNum = sp.getInt(numRecord, 0);

		// Saved counts are reused only when name, total size and thread count all match and the
		// temporary file exists. Otherwise the file is deleted and every count restarts at zero.
		if (oldFileName.compareTo(fileName) == 0
				&& oldFileSize == size
				&& oldFileNum == num
				&& file.exists())
		{
			int[] current = new int[num];
			for (int i = 0; i < num; i ++) {
				current[i] = sp.getInt(currentRecord + i, 0);
			}
			return current;
		}

		file.delete();

		Editor editor = sp.edit();
		editor.putString(urlNameRecord, fileName);
		editor.putInt(sizeRecord, size);
		editor.putInt(numRecord, num);
		int[] current = new int[num];
		for (int i = 0; i < num; i ++) {
			current[i] = 0;
			editor.remove(currentRecord + i);
		}
		editor.commit();
		return current;
	}

	/**
	 * update file block needt to download
	 * @param threadID Thread ID
	 * @param currentIncrease Increment
	 */
	private void updateRecord(int threadID, int currentIncrease) {		
		// Holding the lock keeps two threads from reading the same stored count and overwriting
		// each other's increment, and also guards stateMessage in sendMessage.
		synchronized (lock) {
			sendMessage(DOWNLOAD_PROGRESS, currentIncrease);
			SharedPreferences sp = mContext.getSharedPreferences(DorvaZoGlobal.preferencesName, 0);
			int current = sp.getInt(currentRecord + threadID, 0);
			Editor editor = sp.edit();
			editor.putInt(currentRecord + threadID, current + currentIncrease);
			editor.commit();
		}
	}

	/**
	 * Delete file block records
	 */
	private void deleteRecord() {
		SharedPreferences sp 	= mContext.getSharedPreferences(DorvaZoGlobal.preferencesName, 0);
		Editor editor 			= sp.edit();
		editor.remove(urlNameRecord);
		editor.remove(sizeRecord);
		editor.remove(numRecord);
		// threadNum matches the num that checkRecord stored, because both come from the same
		// DownloadAll.
		for ( int i=0; i< threadNum; ++i ) {
			editor.remove(currentRecord + i);
		}
		editor.commit();
	}

	/**
	 * Send message on download error, after all threads have stopped
	 * @param threadID Thread ID
	 * @param errorID Error code
	 */
	void oneSendError(int threadID, int errorID) {
		// Cleared before taking the lock, so the failing thread does not wait on itself in the
		// loop below.
		threadRunning[threadID] = false;
		synchronized (lock) {
			// Only the first failing thread reports. Clearing downloadLoop makes the others leave
			// their read loops, and this thread then waits, with the lock let go, until no thread
			// is marked running before sending one error.
			if (downloadLoop) {
				downloadLoop = false;
				int i = 0;
				do {
					// The for loop breaks at the first thread still running, after a wait of up to
					// 10 ms. The do-while ends only when a full pass finds none running. wait
					// releases the lock, so other threads can finish updateRecord and exit.
					for (i = 0; i < threadNum; ++ i) {
						if (threadRunning[i]){
							try { lock.wait(10); } catch (InterruptedException e) { }
							break;	
						}
					}
				} while (i != threadNum);
				sendMessage(DOWNLOAD_ERROR, errorID);	
			}
		}		
	}


	class DownloadAll extends Thread {
		private String urlStr;
		private	String fileName;

		/**
		 * Writes the outer shared fields threadNum and realFileName and replaces both flag arrays.
		 */
		public DownloadAll(String url, int num, String file) {
			urlStr 			= 	url;
			threadNum 		= 	num;
			realFileName 	= 	file;
			fileName 		= 	file + ".tmp";
			downloadFinish 	= 	new boolean[num];
			threadRunning 	= 	new boolean[num];
		}

		public void run() {
			try {
				stateMessage 			= 	0;
				URL url 				= 	new URL(urlStr);			
				File directoryTree 		= 	new File(fileName.substring(0, fileName.lastIndexOf("/")));

				if(!directoryTree.exists()) {
					directoryTree.mkdirs();
				}

				File file = new File(fileName);
				
				URLConnection urlconnection = url.openConnection();
				urlconnection.setConnectTimeout(15000);

				// A size of 0 or less, including -1 for an unknown length, is reported as error 2.
				int size = urlconnection.getContentLength();
				if ( size > 0 ) 
				{
					sendMessage(DOWNLOAD_START, size);

					int[] current 	= 	checkRecord(urlStr, file, size, threadNum);
					int threadSize 	= 	0;

					// Bytes saved earlier count as progress, so the native total starts at the
					// resumed amount.
					for( int i = 0 ;i<threadNum;i++){
						if(current[i]>0){
							sendMessage(DOWNLOAD_PROGRESS, current[i]);	
						}
					}

					// With size 10 and 4 threads, threadSize is 2 and the ranges are 0-1, 2-3, 4-5
					// and 6-9; the last range takes the remainder. A resumed thread starts
					// current[i] bytes into its range.
					threadSize 		= 	size / threadNum;

					DownloadOne[] downloadOnes = new DownloadOne[threadNum];
					// Set before any range thread starts, or their read loops would not run.
					downloadLoop = true;
					for ( int i = 0; i < threadNum; ++ i ) {
						boolean isEnd 			= 	i == threadNum - 1;
						DownloadOne downloadOne = 	isEnd ? new DownloadOne(i, url, file, i*threadSize+current[i], size-1) : 
							new DownloadOne(i, url, file,i*threadSize+current[i], (i+1)*threadSize-1);
						downloadOne.start();
						downloadOnes[i] = downloadOne;
					}
				}
				else 
				{
					sendMessage(DOWNLOAD_ERROR, 2);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				sendMessage(DOWNLOAD_ERROR, 0);
			}
		}
	}

	class DownloadOne extends Thread {
		private URL mUrl;
		private File mFile;
		private int curPosition;
		private int endPosition;
		private int mThreadID;

		public DownloadOne(int ThreadID,URL url, File file, int curPosition, int endPosition) {
			
			this.mThreadID 				= 	ThreadID;
			this.mUrl 					= 	url;
			this.mFile 					= 	file;
			this.curPosition 			= 	curPosition;
			this.endPosition 			= 	endPosition;
			downloadFinish[ ThreadID ] 	= 	false;
		}

		public void run() {
			DorvaZoLog.d(Tag.DOWNLOAD, "mThreadID:" + mThreadID + "Run");

			InputStream mInput 				= 	null;
			RandomAccessFile mAccessFile 	= 	null;
			boolean isFinish 				= 	false;
			boolean isReDownload 			= 	true;
			byte[] buf 						= 	new byte[1024*1024];
			threadRunning[mThreadID] 		= 	true;			
			// A connection reset or early end of stream sets isReDownload, and the loop requests
			// again from curPosition, which has already moved past the bytes written.
			while (isReDownload == true) {
				isReDownload = false;
				try {
					if (curPosition <= endPosition) {
						DorvaZoLog.d(Tag.DOWNLOAD, "mThreadID:" + mThreadID + "start = " + curPosition + "; end = " + endPosition);

						URLConnection urlconnection = mUrl.openConnection();
						urlconnection.setConnectTimeout(15000);
						urlconnection.setAllowUserInteraction(true);
						// HTTP range ends are inclusive, like endPosition.
						urlconnection.setRequestProperty("Range", "bytes=" + curPosition + "-" + endPosition);

						mAccessFile = new RandomAccessFile(mFile, "rw");
						mAccessFile.seek(curPosition);

						mInput  = urlconnection.getInputStream();
						// A server that ignores the range sends the whole file from its start.
						if (urlconnection instanceof HttpURLConnection
								&& ((HttpURLConnection) urlconnection).getResponseCode() == HttpURLConnection.HTTP_OK) {
							// Discards curPosition bytes so the stream lines up with the seek
							// position in the file.
							int skip = curPosition;
							while (skip > 0) {
								int n = mInput.read(buf, 0, Math.min(buf.length, skip));
								if (n < 0)
									break;
								skip -= n;
							}
						}

						while (curPosition <= endPosition && downloadLoop) {
							// Reads at most the bytes left in the range, so a thread never writes
							// into the next one. With curPosition 6 and endPosition 9, at most 4
							// bytes are read.
							int sizeEveryTime = mInput.read(buf, 0, Math.min(buf.length, endPosition - curPosition + 1));

							if (sizeEveryTime >= 0) {
								mAccessFile.write(buf, 0, sizeEveryTime);
								curPosition += sizeEveryTime;
								updateRecord(mThreadID, sizeEveryTime);							
							}
							else {
								break;
							}
						}
					}
					// A stream that ends early, or a stop, leaves curPosition at or below
					// endPosition, so the range stays unfinished.
					if (curPosition > endPosition) {
						downloadFinish[mThreadID] = true;
					}

					// i reaches threadNum only when every range flag is set.
					int i = 0;
					for (; i<threadNum; i++) {
						if ( downloadFinish[i] == false ) {
							break;
						}
					}
					if ( i == threadNum ) {
						isFinish = true;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					if (e.getMessage() != null) {
						// Failures are sorted by message text: reset and end-of-stream messages
						// retry without a report, no-space gives 1, timeout or unreachable gives
						// 2, and anything else, or a null message, gives 0.
						if (e.getMessage().toUpperCase().contains("ECONNRESET")
								|| e.getMessage().toLowerCase().contains("unexpected end of stream")
								|| e.getMessage().toLowerCase().contains("connection reset by peer"))
						{
							isReDownload = true;
						}
						else {
							if (e.getMessage().toUpperCase().contains("ENOSPC")
									|| e.getMessage().toLowerCase().contains("no space left on device"))
							{
								oneSendError(mThreadID, 1);
							}
							else if (e.getMessage().toUpperCase().contains("ETIMEDOUT")
									|| e.getMessage().toLowerCase().contains("connection timed out")
									|| e.getMessage().toUpperCase().contains("ENETUNREACH"))
							{
								oneSendError(mThreadID, 2);
							}
							else {
								oneSendError(mThreadID, 0);
							}
						}
					}
					else {
						oneSendError(mThreadID, 0);
					}
				}
				finally{				
					try {
						// Closed on every pass, so a retry opens a new stream and file handle.
						if ( null != mInput ) {
							mInput.close();
						}
						if ( null != mAccessFile ) {
							mAccessFile.close();
						}
					}
					catch(IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			if (isFinish == true) {
				// Records are removed before the rename and the finish message, so a later start
				// does not resume a finished download.
				deleteRecord();
				mFile.renameTo(new File(realFileName));
				sendMessage(DOWNLOAD_FINISH, 0);
			}
			// Cleared last, which lets a thread waiting in oneSendError see that this one has
			// stopped.
			threadRunning[mThreadID] = false;
			DorvaZoLog.d(Tag.DOWNLOAD, "mThreadID:" + mThreadID + "Exit");
		}
		
	}	
}
