package com.DorvaZo.sdk;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.Log;

import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Unpacks the project's font from the APK assets into the work directory on a background thread,
 * and reports completion to a Handler with message 0.
 */
public class DorvaZoAssets {
	private Activity 	mContext		= null;
	private AssetManager mAssetManager		= null;
	/**
	 * Static, so the value read from config.properties by the last instance constructed applies to
	 * every instance.
	 */
	private static  String  fontPath	= "/asset/yh.ttf";

	private Handler goHandler;

	private byte[] tmpBuf;

	/**
	 * Native method : Init with the asset manager.
	 * @param assets AssetManager
	 * @param filename Project path
	 */
	private native void AssetsInitJni(AssetManager assets, String filename);

	/**
	 * Construct
	 * @param context Activity
	 */
	public DorvaZoAssets(Activity context) {

		mContext	= context;

		mAssetManager = mContext.getAssets();

		// A missing or unreadable config.properties only logs and leaves fontPath as it was, so
		// construction still succeeds.
		try {
			Properties props = new Properties();
			InputStream is;
			is = mAssetManager.open("config.properties");
			props.load(is);
			// The value is appended directly to ms_str_ProjectPath in copyDirRecursive, so it
			// needs its own leading separator.
			fontPath = props.getProperty("font_file_name", "/asset/yh.ttf");
			Log.i("debug", "font_file_name:" + fontPath );
		} catch (IOException e) {
			e.printStackTrace();
		}

		DorvaZoGlobal.setWorkPath(mContext);
	}

	/**
	 * Copy file from assets path to work dir
	 * @param filename File name
	 * @return is copy success.
	 */
	private boolean copyFile(String filename) {
		boolean ok = false;
		File outFile = new File(DorvaZoGlobal.WORKPATH, filename);

		// A non-empty file already in the work dir counts as copied, so later launches skip the
		// copy. A zero-length leftover is copied again.
		if ( true == outFile.exists() && outFile.length() > 0) {
			return true;
		}

		// Data goes to "name.temp" first and is renamed only after a full copy. An interrupted
		// copy never leaves a partial file under the real name.
		File outFileTemp = new File(DorvaZoGlobal.WORKPATH, filename + ".temp");

		File parentFile = outFile.getParentFile();
		if ( null != parentFile ) {
			parentFile.mkdirs();
		}

		InputStream  myInput    = null;
		OutputStream myOutput   = null;
		try {
			myInput    = mAssetManager.open(filename);
			myOutput   = new FileOutputStream(outFileTemp);
			int count = 0;
			while (true) {
				// tmpBuf is allocated in Copy's thread before any copy runs. Calling copyFile
				// before Copy would pass a null buffer to read.
				count = myInput.read(tmpBuf);
				if ( count <= 0 ) {
					break;
				}
				myOutput.write(tmpBuf, 0, count);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			// On failure the .temp file is left in place. The next attempt truncates and
			// overwrites it.
			return false;
		}
		finally {
			if ( null != myInput ) {
				try {
					myInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if ( null != myOutput ) {
				try {
					myOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		ok = outFileTemp.renameTo(outFile);
		DorvaZoLog.d(Tag.ASSETS, "copy font file end:" + filename + " renameTo=" + ok);

		return ok;
	}

	/**
	 * Copy font file(.ttf) from assets project path to work dir
	 */
	private void copyFontFile() {
		String[] list;
		try {
			list = mAssetManager.list(DorvaZoGlobal.ms_str_ProjectPath);
			if ( null != list ) {
				for ( int i=0; i<list.length; i++ ) {
					// An entry counts as a directory only when it lists children, so an empty
					// asset directory is treated as a file.
					if ( true == isDirectory(DorvaZoGlobal.ms_str_ProjectPath + File.separator + list[i]) ) {
						String str_TTF = getFontFileName(list[i]);
						if ( null != str_TTF ) {
							// Only the first .ttf in each subdirectory is copied, one level deep.
							copyFile(DorvaZoGlobal.ms_str_ProjectPath + File.separator + list[i] + File.separator + str_TTF);
						}
					}
					else {
						if ( list[i].endsWith(".ttf") 
								|| list[i].endsWith(".TTF") ) {
							copyFile(DorvaZoGlobal.ms_str_ProjectPath + File.separator + list[i]);
						}
					}
				}
			}
		} catch (IOException e) {

		}
	}

	/**
	 * 计算字库 (.ttf) 名的
	 * @param str_Local 子目录
	 * @return Font file name, or null if none
	 */
	private String getFontFileName( String str_Local )
	{
		// Returns the first .ttf that is a direct child of the subdirectory, or null when there is
		// none or listing fails.
		String str_Ret = null;
		String[] list;

		try {
			list = mAssetManager.list(DorvaZoGlobal.ms_str_ProjectPath + File.separator + str_Local);
			if ( null != list ) {
				for ( int i=0; i<list.length; i++ ) {
					if ( !(true == isDirectory(DorvaZoGlobal.ms_str_ProjectPath + File.separator + str_Local + File.separator + list[i])) ) {
						if ( list[i].endsWith(".ttf") 
								|| list[i].endsWith(".TTF") ) {
							str_Ret = list[i];
							return str_Ret;
						}
					}
				}
			}
		} catch (IOException e) {

		}

		return str_Ret;
	}

	/**
	 * Create project dir in work path and copy font file
	 * @param dirname 	Project name
	 */
	private void copyDirRecursive(String dirname) {
		File dirSD = new File(DorvaZoGlobal.WORKPATH, dirname);
		if (!dirSD.exists()) {
			dirSD.mkdirs();
		}

		//读取字库文件
		boolean  ok = copyFile(DorvaZoGlobal.ms_str_ProjectPath + fontPath);
		if (ok == false) {
			copyFontFile();
		}
	}

	/**
	 * @param filename File name
	 * @return true if the asset path has entries
	 */
	private boolean isDirectory(String filename) {
		boolean tag = false;
		String[] list;
		try {
			list = mAssetManager.list(filename);
			if(null != list) {
				if(list.length > 0)
					tag = true;
			}
		} catch (IOException e) {

		}
		return tag;
	}

	/**
	 * Create ".nomedia" file in work dir
	 * @param dirName Project name
	 */
	private void makeNoMedia(String dirName) {
		// The ".nomedia" marker keeps media scanners from indexing the files in the project's work
		// dir.
		File nomediaFile = new File(DorvaZoGlobal.WORKPATH, dirName + "/.nomedia");
		if (!nomediaFile.exists()) {
			try {
				nomediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copy all assets file to work dir(Start thread)
	 * @param handle Handler
	 */
	public void Copy(Handler handle) {
		goHandler 	= 	handle;
		Thread t = new Thread() {
			public void run() {
				DorvaZoLog.d(Tag.ASSETS, "Copy Assets Start .... ");
				// The native side gets the AssetManager before any copying starts.
				AssetsInitJni(mAssetManager, DorvaZoGlobal.ms_str_ProjectPath);

				// 512 KiB, the chunk size for each read in copyFile.
				tmpBuf = new byte[512*1024];

				copyDirRecursive(DorvaZoGlobal.ms_str_ProjectPath);
				makeNoMedia(DorvaZoGlobal.ms_str_ProjectPath);

				DorvaZoLog.d(Tag.ASSETS, "Copy Assets End");
				// Message 0 is sent even when no font was copied, so the receiver cannot tell
				// success from failure.
				goHandler.sendEmptyMessage(0);
			}
		};
		t.start();
	}
}
