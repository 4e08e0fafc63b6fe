/*
 * Plays one video in a SurfaceView through a MediaPlayer tied to the surface callbacks, and
 * reports the end of playback to the native GL view as message VIDEOEND with the stored
 * eventPointer. surfaceCreated builds the player and sets its source, first from the app work
 * directory and otherwise from the bundled asset under the project path. surfaceChanged then
 * prepares it synchronously, and the prepared listener starts playback. A tap while playing,
 * completion, or destruction of the surface while playing each release the player, hide the view
 * and send VIDEOEND. The flags firstCompletion, isSetData and isPrepared carry state between these
 * callbacks.
 */
package com.DorvaZo.sdk.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.utils.MirageUtils;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public class DorvaZoVideoView extends SurfaceView implements
		SurfaceHolder.Callback {

	private Context mContext;
	private MediaPlayer mPlayer;
	private String videoPath;
	/**
	 * True until completion fires for the current surface; surfaceCreated only builds a player
	 * while it is true, and surfaceDestroyed sets it back.
	 */
	private boolean firstCompletion = true;
	private final static int VIDEOEND = 230;
	/**
	 * Passed back as the first argument of every nativeMessage call.
	 */
	private int eventPointer = 0;
	/**
	 * Cleared when setting the data source fails, so surfaceChanged hides the view instead of
	 * preparing; surfaceDestroyed sets it back to true.
	 */
	private boolean isSetData=true;
	/**
	 * Cleared for each new player so that surfaceChanged prepares that player once.
	 */
	private boolean isPrepared=false;

	public DorvaZoVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mPlayer != null && mPlayer.isPlaying()) {
					mPlayer.stop();
					mPlayer.release();
					mPlayer = null;
					DorvaZoGlobal.ms_c_GLView.nativeMessage(eventPointer,
							VIDEOEND, null);
				}
				setVisibility(View.GONE);
			}

		});

		DorvaZoLog.d(Tag.TOOL, "VideoView");
	}

	public DorvaZoVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mPlayer != null && mPlayer.isPlaying()) {
					mPlayer.stop();
					mPlayer.release();
					mPlayer = null;
					setVisibility(View.GONE);

					DorvaZoGlobal.ms_c_GLView.nativeMessage(eventPointer,
							VIDEOEND, null);
				}
			}

		});

		DorvaZoLog.d(Tag.TOOL, "VideoView");
	}

	/**
	 * The click listener reads the field through DorvaZoVideoView.this, so a later setInfo changes
	 * the pointer it reports.
	 */
	public DorvaZoVideoView(Context context, String path, final int eventPointer) {
		super(context);
		mContext = context;
		videoPath = path;
		this.eventPointer = eventPointer;

		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mPlayer != null && mPlayer.isPlaying()) {
					mPlayer.stop();
					mPlayer.release();
					mPlayer = null;
					setVisibility(View.GONE);
					
					DorvaZoGlobal.ms_c_GLView.nativeMessage(DorvaZoVideoView.this.eventPointer,
							VIDEOEND, null);
				}
			}

		});

		DorvaZoLog.d(Tag.TOOL, "VideoView");
	}

	/**
	 * videoPath is read in surfaceCreated, so this must run before the surface is created; the
	 * work path is joined with no separator, unlike the asset path.
	 */
	public void setInfo(String path, final int eventPointer) {
		videoPath = path;
		this.eventPointer = eventPointer;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		DorvaZoLog.d(Tag.TOOL, "video surfaceCreated");
		if (mPlayer == null && firstCompletion) {
			mPlayer = new MediaPlayer();
			isPrepared = false;
			File f = new File(DorvaZoGlobal.getAppWorkPath() + videoPath);
			if (!f.exists()) {
				// Not in the work directory: fall back to the bundled asset
				AssetFileDescriptor fd;
				// An asset descriptor points into the package file, so the start offset and length
				// are passed along with it.
				try {
					fd = mContext.getAssets().openFd(
							DorvaZoGlobal.ms_str_ProjectPath + File.separator
									+ videoPath);
					FileDescriptor mfd = fd.getFileDescriptor();
					mPlayer.setDataSource(mfd, fd.getStartOffset(),
							fd.getLength());
					fd.close();
					DorvaZoLog
							.d(Tag.TOOL, "video set data AssetFileDescriptor()");
				} catch (IOException e) {
					e.printStackTrace();
					isSetData=false;
					DorvaZoLog.showToast(mContext, "动画文件丢失...");
					DorvaZoGlobal.ms_c_GLView.nativeMessage(eventPointer,
							VIDEOEND, null);
					return;
				}
			} else {
				try {
					DorvaZoLog
							.d(Tag.TOOL,
									"video set data sdcard getExternalStorageDirectory:"
											+ DorvaZoGlobal.getAppWorkPath());
					mPlayer.setDataSource(f.getAbsolutePath());

				}
				catch(Exception e){
					DorvaZoGlobal.ms_c_GLView.nativeMessage(eventPointer,
							VIDEOEND, null);
					setVisibility(View.GONE);
					e.printStackTrace();
					isSetData =false;
				}

			}

			if(isSetData){
				
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					int videowidth = mPlayer.getVideoWidth();
					int videoHeight = mPlayer.getVideoHeight();
					DorvaZoLog.d(Tag.TOOL,"video width:height= "+videowidth+" : "+videoHeight);
					// Playback starts only here, after the prepare in surfaceChanged, and a toast
					// whose text is looked up by resource name is shown.
					mPlayer.setOnPreparedListener(new OnPreparedListener() {

						public void onPrepared(MediaPlayer mp) {
							DorvaZoLog.d(Tag.TOOL, "video onPrepared");
							mp.start();
							Toast.makeText(
									mContext,
									MirageUtils.getStringByR(mContext,"R.string.mirage_toast_click_to_jump"),
									Toast.LENGTH_SHORT).show();

						}
					});
					mPlayer.setOnCompletionListener(new OnCompletionListener() {

						public void onCompletion(MediaPlayer mp) {
							DorvaZoLog.d(Tag.TOOL, "media onCompletion");
							// firstCompletion keeps VIDEOEND from being sent twice for one
							// surface; the view is hidden in either case.
							if (mPlayer != null && firstCompletion) {


								mPlayer.release();

								mPlayer = null;

								DorvaZoLog.d(Tag.TOOL, "video mPlayer.release");
								firstCompletion = false;

								DorvaZoGlobal.ms_c_GLView.nativeMessage(
										eventPointer, VIDEOEND, null);
							}
							setVisibility(View.GONE);
						}
					});

			}
			mPlayer.setDisplay(holder);

		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		DorvaZoLog.d(Tag.TOOL, "video surfaceChanged");
		if(isSetData){
			try {
				// prepare() runs once for each player that is still there; it is synchronous and
				// blocks the UI thread.
				if (mPlayer != null && !isPrepared) {
					mPlayer.prepare();
					isPrepared = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				
				DorvaZoGlobal.ms_c_GLView.nativeMessage(eventPointer,
						VIDEOEND, null);
			}
		}else{
			setVisibility(View.GONE);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		DorvaZoLog.d(Tag.TOOL, "video surfaceDestroyed");
		// Only a playing player is stopped and reported; the reference is cleared below in every
		// case and the flags are reset for the next surfaceCreated.
		if (mPlayer != null && mPlayer.isPlaying()) {
			DorvaZoLog.d(Tag.TOOL, "video Destroyed with isPlaying");

			mPlayer.stop();
			mPlayer.release();
			mPlayer=null;
			setVisibility(View.GONE);


			DorvaZoGlobal.ms_c_GLView.nativeMessage(eventPointer, VIDEOEND,
					null);
		}
		firstCompletion = true;
		this.isSetData= true;
		mPlayer=null;
		
	}

}
