/*
 * Plays a frame-by-frame animation in an ImageView, described by a plist of intervals, frame image
 * names, location and background settings. Start stores the plist name and base path, then, under
 * the object lock, posts work to a Handler. On first use that work parses the plist with
 * PlistHandler into an AnimatAttri cached under path plus plist name. It then applies background
 * and padding and starts a daemon Timer whose task posts a frame-showing Runnable every interval.
 * Images come from the file system when the plist was found there, otherwise from assets. Stop
 * sets the volatile closed flag that the timer task checks, and posts cleanup that cancels the
 * timer and hides the view.
 */
package com.DorvaZo.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DorvaZoAnimated 
{
    public native void AnimatedInitJni();
    public native void AnimatedUninitJni();
    public native int  ScaleX(int i);
    public native int  ScaleY(int i);

	/**
	 * Plist key names: PlistHandler.characters matches the most recent key text against these to
	 * pick which AnimatAttri field the next string value fills.
	 */
	private static final String ANIMATION_INTERVAL = "AnimationInterval";
	private static final String ANIMATION_LOCATION = "AnimationLocation-iPhone";
	private static final String ANIMATION_IMAGE = "AnimationImage-iPhone";
	private static final String ANIMATION_BG_ALPHA = "AnimationBGAlpha";
	private static final String ANIMATION_BG_IMAGE = "AnimationBGImage-iPhone";
	private static final String ANIMATION_BG_COLOR = "AnimationBGColor";

    /**
     * SAX handler that tracks whether the parser is inside a key or a string element, remembers
     * the last key text, and routes each string value by that key into the AnimatAttri it was
     * given.
     */
    class PlistHandler extends DefaultHandler {
    	
    	private AnimatAttri mAttri;
    	private boolean keyElement = false;
    	private boolean stringElement = false;
    	private String key;
    	
    	public PlistHandler(AnimatAttri attri) {
    		mAttri = attri;
    	}
    	
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
		        // localName is only filled because mStart makes the factory namespace aware before
		        // parsing.
		        if ("key".equals(localName)) {
		        	keyElement = true;
		        }
		        if ("string".equals(localName)) {
		        	stringElement = true;
		        }
		}
		
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
            // Each characters call is handled as one complete value: a key's text replaces key,
            // and a string's text is parsed and stored.
            if (length > 0) {
                   String content = new String(ch, start, length);
                   
                   if (keyElement) {
                	   key = content;
                   }
                   if (stringElement) {
                	   // Example: "0.1" gives 100 ms; "0.02" gives 20, which is raised to the 50
                	   // ms floor.
                	   if(key.contentEquals(ANIMATION_INTERVAL))
                	   {
                		   // seconds to milliseconds, at least 50ms
                		   mAttri.interval = (int)(Float.parseFloat(content)*1000);
                		   if(mAttri.interval<50)
                			   mAttri.interval = 50;
                	   }
                	   else if(key.contentEquals(ANIMATION_LOCATION))
                	   {
                		   // Location values are collected in order x, y, width, height;
                		   // setPadding ignores the list unless it has at least four.
                		   mAttri.location.add(Integer.parseInt(content));
                	   }
                	   else if(key.contentEquals(ANIMATION_IMAGE))
                	   {
                		   mAttri.images.add(content);
                	   }
                	   else if(key.contentEquals(ANIMATION_BG_ALPHA))
                	   {
                		   // Fraction to 0-255 alpha, truncated by the cast: "0.5" gives 127.
                		   mAttri.bgAlpha = (int)(Float.parseFloat(content) * 255);
                	   }
                	   else if(key.contentEquals(ANIMATION_BG_IMAGE))
                	   {
                		   mAttri.bgImage = content;
                	   }
                	   else if(key.contentEquals(ANIMATION_BG_COLOR))
                	   {
                		   // Each component is scaled the same way; setAnimatedBackground uses the
                		   // first three as red, green and blue.
                		   mAttri.bgColor.add((int)(Float.parseFloat(content)*255));
                	   }
                   }
            }	
		}
		
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
	        // Clearing the flags at each end tag keeps whitespace text between elements from
	        // overwriting key or being stored as a value.
	        if ("key".equals(localName)) {
	        	keyElement = false;
	        }
	        if ("string".equals(localName)) {
	        	stringElement = false;
	        }
		}
    }

	/**
	 * Native init runs first; the AssetManager is kept for the asset fallback, and the view stays
	 * invisible until a Start makes it visible.
	 */
	public DorvaZoAnimated(Context c, ImageView v){
		AnimatedInitJni();
		
		this.mAnimated = v;
		// init assetManager
		this.am = c.getAssets();
		this.mAnimated.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Releases the native state set up in the constructor when the object is collected.
	 */
	@Override
	protected void finalize(){
		AnimatedUninitJni();
	}
	
	// add lock
		private synchronized void sync(boolean start)
		{
			if(!start){
				mStop();
			}
			else{
				mStart(mpList,mpath);
			}	
		}
		/**
		 * Stops the animation through the locked sync path.
		 */
		public void Stop(){
			sync(false);
		}
		
		/**
		 * Only the flag changes on the calling thread; timer cancellation and view updates are
		 * posted so they run on the handler's thread.
		 */
		public void mStop(){
			DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"animate stop");
			// Set at once, so a Start right after this Stop clears it again before its run begins.
			closed = true;
			_handler.post(new Runnable() {
				
				@Override
				public void run() {
					// animation clean:
		    		// Cancelling both the Timer and its task here, on the handler thread, stops
		    		// further frame posts.
		    		if(mTimer!=null)
		    			mTimer.cancel();
		    		if(mTimetask!=null)
		    			mTimetask.cancel();
		    		// An image background is cleared; a color background set by
		    		// setAnimatedBackground stays on the view.
		    		if(animatAttri!=null &&animatAttri.bgImage!=null )
		    			mAnimated.setBackgroundDrawable(null);
		    		mAnimated.setImageDrawable(null);
		    		mAnimated.setVisibility(View.GONE);
		    		// Reset so the next run begins at the first frame.
		    		indexAnimat = 0;
		    		
				}
			});
			
		}
		
		/**
		 * The arguments pass through fields because sync takes only a flag and reads them from
		 * there.
		 */
		public void Start(String pList,String path) {
			mpList = pList;
			mpath = path;
			sync(true);
		}
		
		private String mpList;
		private String mpath;
		/**
		 * Resets the frame index and flags, then does everything else in a posted Runnable keyed
		 * by path+pList: a cached entry with at least one image is reused, otherwise the plist is
		 * parsed into a new entry.
		 */
		public void mStart(final String pList,final String path) {
			
			DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"animate start:"+path+pList);
			indexAnimat=0;
			closed = false;
			timerRunning = false;
				_handler.post(new Runnable() {
					
						@Override
					public void run() {
						animatAttri = animatAttriMap.get(path+pList);
						// An entry with no images counts as a miss, so a failed or empty parse is
						// redone on the next Start.
						if(animatAttri!=null && animatAttri.images.size()!=0)
						{
							DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED, "animationMap.containsKey");
							
							animatAttri = animatAttriMap.get(path+pList);
							mPath = path;
							
							mAnimated.setVisibility(View.VISIBLE);

							// background
							setAnimatedBackground(animatAttri);
							
							// padding
							setPadding(animatAttri);
							
							// Cancelling any earlier timer keeps a single timer posting frames.
							if(mTimer!=null)
								mTimer.cancel();
				    		if(mTimetask!=null)
				    			mTimetask.cancel();

				    		// Runs on mHandler's thread and wraps the index: with 3 images it
				    		// shows 0, 1, 2, 0, and so on. A frame that fails to load leaves the
				    		// previous image shown, but the index still advances.
				    		final Runnable showFrame = new Runnable() {
				    			
				    			@Override
				    			public void run() {
				    				Drawable frame = null;
				    				if(animatAttri.images.size() != 0){
				    					if(indexAnimat>=animatAttri.images.size())
				    					{
				    						indexAnimat = 0;
				    					}
				    					
				    					if(animatAttri.sdAnimateExist == 1)
				    					{	
				    						frame = Drawable.createFromPath(mPath+animatAttri.images.get(indexAnimat));
					    					if(frame!=null)
					    					{
					    						mAnimated.setImageDrawable(frame);
					    					}
				    					}
				    					else{
				    						try {
												// The asset path is mPath with WORKPATH removed plus
												// the image name, so it is relative to the assets
												// root.
												frame = Drawable.createFromStream(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "") + animatAttri.images.get(indexAnimat)), null);
												if(frame!=null)
							    				{
							    					mAnimated.setImageDrawable(frame);
							    				}
											} catch (IOException e) {
											}
				    					}
				    					indexAnimat ++;
				    				}
				    			}
				    		};
				    		

				    		// Daemon timer; the first run comes after one interval, then one every
				    		// interval.
				    		mTimer = new Timer("animate",true);
				    		mTimetask = new TimerTask(){
				    			public void run(){
				    				timerRunning = true;
				    				// Runs on the timer thread; once Stop has set closed, the task
				    				// cancels itself instead of posting more frames.
				    				if(closed)
				    				{
				    					// stop timer
				    					mTimer.cancel();
				    					mTimetask.cancel();
				    				}
				    				else{
				    					
				    					mHandler.post(showFrame);
				    					DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"mTimer is run");
				    				}
				    			}
				    		};
				    		
				    		mTimer.schedule(mTimetask, animatAttri.interval, animatAttri.interval);
						}
						else {
							DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"animation first use");
							
							// A stale entry without images is replaced by a fresh AnimatAttri, so
							// the parser fills empty lists.
							animatAttriMap.remove(path+pList);
							animatAttri = new AnimatAttri();
							animatAttriMap.put(path+pList, animatAttri);
							mPath = path;
							
							// sax parser
							SAXParserFactory spf = SAXParserFactory.newInstance();
							spf.setNamespaceAware(true);
							SAXParser sp;
							try {
								sp = spf.newSAXParser();
								PlistHandler handler = new PlistHandler(animatAttri);
								
								File fList = new File(mPath+pList);
								// A plist on disk wins over the asset copy, and sdAnimateExist = 1
								// makes every later frame and background load read from the file
								// system.
								if(fList.exists())
								{
									sp.parse(new File(mPath+pList), handler);
									animatAttri.sdAnimateExist = 1;
								}
								else{
									sp.parse(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "") + pList), handler);
								}
							
							} catch (Exception e1) {
								e1.printStackTrace();
								// On parse failure nothing is shown and no timer starts. The
								// partial entry stays in the map and is reparsed on the next Start
								// only if it has no images.
								return;
							}
							
							// background
							mAnimated.setVisibility(View.VISIBLE);
							
							setAnimatedBackground(animatAttri);
							
							// padding
							setPadding(animatAttri);
							
							if(mTimer!=null)
								mTimer.cancel();
				    		if(mTimetask!=null)
				    			mTimetask.cancel();

				    		final Runnable showFrame = new Runnable() {
				    			
				    			@Override
				    			public void run() {
				    				Drawable frame = null;
				    				if(animatAttri.images.size() != 0){
				    					if(indexAnimat>=animatAttri.images.size())
				    					{
				    						indexAnimat = 0;
				    					}
				    					
				    					if(animatAttri.sdAnimateExist == 1)
				    					{	
				    						frame = Drawable.createFromPath(mPath+animatAttri.images.get(indexAnimat));
					    					if(frame!=null)
					    					{
					    						mAnimated.setImageDrawable(frame);
					    					}
				    					}
				    					else{
				    						try {
												frame = Drawable.createFromStream(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "") + animatAttri.images.get(indexAnimat)), null);
												if(frame!=null)
							    				{
							    					mAnimated.setImageDrawable(frame);
							    				}
											} catch (IOException e) {
											}
				    					}
				    					indexAnimat ++;
				    				}
				    			}
				    		};
				    		

				    		// Same schedule and closed check as the cached branch, now using the
				    		// freshly parsed interval.
				    		mTimer = new Timer("animate",true);
				    		mTimetask = new TimerTask(){
				    			public void run(){
				    				timerRunning = true;
				    				if(closed)
				    				{
				    					// stop timer
				    					mTimer.cancel();
				    					mTimetask.cancel();
				    				}
				    				else{
				    					
				    					mHandler.post(showFrame);
				    					DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"mTimer is run");
				    				}
				    			}
				    		};
				    		
				    		mTimer.schedule(mTimetask, animatAttri.interval, animatAttri.interval);
						}
				}
			});
		}

	/**
	 * Needs x, y, width and height; with fewer than four values the view's padding is left
	 * unchanged.
	 */
	private void setPadding(AnimatAttri mAnimat){
		if(mAnimat.location.size() < 4)
			return;
		
		int x = ScaleX(mAnimat.location.get(0));
		int y = ScaleY(mAnimat.location.get(1));
		
		int w = ScaleX(mAnimat.location.get(2));
		int h = ScaleY(mAnimat.location.get(3));
			
		// non-positive position centers the view on screen
		if(x<=0)
			x = (DorvaZoGlobal.ms_i32_ScreenWidth-w)/2;
		if(y<=0) 
			y = (DorvaZoGlobal.ms_i32_ScreenHeight-h)/2;

		
		DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"set paddingx"+x+"y"+y+"w"+w+"h"+h);
		// The padding leaves a w by h box at x and y of the screen-sized view.
		mAnimated.setPadding(x,y,DorvaZoGlobal.ms_i32_ScreenWidth-x-w,DorvaZoGlobal.ms_i32_ScreenHeight-y-h);
	}

	/**
	 * Writes the attributes to the file name with its last extension replaced by ".obj". A name
	 * without a dot makes substring throw, which is caught, so the method returns false, as it
	 * does for any write failure.
	 */
	private boolean writeAnimatAttri2file(AnimatAttri animatAttri,String fileName){
		ObjectOutputStream oos;
		try {
			String fn = fileName.substring(0,fileName.lastIndexOf("."));
			File file = new File(fn+".obj");
			DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"动画obj写入文件 fileName:"+file.getAbsolutePath());
			oos = new ObjectOutputStream(new FileOutputStream(file));
			oos.writeObject(animatAttri);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
			DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"动画obj写入文件失败");
			return false;
		}
		DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"动画obj写入文件成功");
		return true;
	}

	/**
	 * Reads the ".obj" file named like writeAnimatAttri2file does, and returns null if any step
	 * fails.
	 */
	private AnimatAttri readAnimatAttriFromFile(String fileName){
		ObjectInputStream ois;
		AnimatAttri animatAttri = null;
		try {
			String fn = fileName.substring(0,fileName.lastIndexOf("."));
			File file = new File(fn+".obj");
			ois = new ObjectInputStream(new FileInputStream(file));
			animatAttri = (AnimatAttri)ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"动画obj读取失败");
		}
		if(animatAttri!=null){
			DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"动画obj读取成功");
		}
		return animatAttri;
	}
	
	/**
	 * Renders the drawable at its intrinsic size, using RGB_565 for opaque drawables and ARGB_8888
	 * otherwise. A drawable without an intrinsic size reports -1, which Bitmap.createBitmap
	 * rejects with an exception.
	 */
	public static Bitmap convertDrawable2BitmapByCanvas(Drawable drawable){
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}
	
	private Timer mTimer;
	private TimerTask mTimetask;
	/**
	 * Static, so the value is shared by every instance.
	 */
	private static boolean timerRunning = false;
	
	private  AnimatAttri animatAttri = null;
	private  AnimationDrawable animationDrawable = null;
	/**
	 * Both handlers are created with the no-argument constructor, so they bind to the looper of
	 * the thread that builds this object and share its message queue.
	 */
	private Handler mHandler = new Handler();
	private  ImageView mAnimated;
	private  int indexAnimat;
	private  String mPath;// base path of the animation files
	/**
	 * animationMap holds at most one AnimationDrawable, kept by newAnimationDrawable.
	 * animatAttriMap keeps each parsed plist for the life of this object.
	 */
	private Map<String, AnimationDrawable> animationMap = new HashMap<String, AnimationDrawable>();
	private Map<String, AnimatAttri> animatAttriMap = new HashMap<String, AnimatAttri>();
	
	private Handler _handler = new Handler();
	
	/**
	 * Volatile because the timer thread reads it while Start and Stop write it from their callers'
	 * threads.
	 */
	private  volatile boolean closed = false;
	private  AssetManager am;
	
	/**
	 * Re-encodes the drawable as JPEG at quality 50 and decodes it again; JPEG keeps no alpha, so
	 * transparent areas do not survive.
	 */
	private BitmapDrawable compress(Drawable bd)
	{
		// drawable to bitmap   
		Bitmap bitmap = convertDrawable2BitmapByCanvas(bd);  
		   
		// compress bitmap into JPG   
		ByteArrayOutputStream baos = new ByteArrayOutputStream();    
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);    
		byte[] byteArray = baos.toByteArray();    
		   
		// convert compress data into ARGB-8888 bitmap   
		Bitmap decompressedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);  
		return new BitmapDrawable(decompressedBitmap);
	}
	
	/**
	 * Uses an image background when bgImage is set, loaded from disk or assets like the frames.
	 * Otherwise it uses a color from bgColor and bgAlpha, or white at bgAlpha when fewer than
	 * three components were parsed; for example bgAlpha 127 with no color gives half-transparent
	 * white.
	 */
	private void setAnimatedBackground(AnimatAttri attri)
	{
		if(attri.sdAnimateExist == 1){
			if(animatAttri.bgImage!=null){
				mAnimated.setAlpha(animatAttri.bgAlpha);
				mAnimated.setBackgroundDrawable(Drawable.createFromPath(mPath+animatAttri.bgImage));
				DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"sdAnimateExist true && mAnimat.bgImage != null");
			}
			else{
				DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"sdAnimateExist true && mAnimat.bgImage = null");
				if(animatAttri.bgColor.size()>=3)
					mAnimated.setBackgroundColor(Color.argb(animatAttri.bgAlpha, 
						animatAttri.bgColor.get(0),
						animatAttri.bgColor.get(1),
						animatAttri.bgColor.get(2)));
				else
				{
					mAnimated.setBackgroundColor(Color.argb(animatAttri.bgAlpha, 255, 255, 255));
				}
			}
						
		}
		else{
			if(animatAttri.bgImage!=null){
				mAnimated.setAlpha(animatAttri.bgAlpha);
				try {
					mAnimated.setBackgroundDrawable(Drawable.createFromStream(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "") + animatAttri.bgImage), null));
				} catch (IOException e) {}
				DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"sdAnimateExist true && mAnimat.bgImage != null");
			}
			else{
				if(animatAttri.bgColor.size()>=3)
					mAnimated.setBackgroundColor(Color.argb(animatAttri.bgAlpha, 
						animatAttri.bgColor.get(0),
						animatAttri.bgColor.get(1),
						animatAttri.bgColor.get(2)));
				else
				{
					mAnimated.setBackgroundColor(Color.argb(animatAttri.bgAlpha, 255, 255, 255));
				}
			}
		}
	}
	
	/**
	 * Tries the file system at path+file first and falls back to the asset copy, whose path is
	 * derived from mPath.
	 */
	private Drawable getImgDrawable(String path , String file) throws IOException{
		Drawable drawable = Drawable.createFromPath(path + file);
		if(drawable==null)
		{
			drawable = Drawable.createFromStream(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "") + file), null);
		}
		
		return drawable;
	}

	/**
	 * Builds a looping AnimationDrawable with one frame per loaded image, each lasting interval
	 * milliseconds; images that fail to load are skipped.
	 */
	private AnimationDrawable newAnimationDrawable(String path,String pList,AnimatAttri attri){
		AnimationDrawable animationDrawable = new AnimationDrawable();
		
		for(int i=0;i<attri.images.size();i++){
    		Drawable frame = null;
    		if(attri.sdAnimateExist == 1)
    		{	
    			DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"load from sdcard : " + path + animatAttri.images.get(i));
    			frame = Drawable.createFromPath(path+animatAttri.images.get(i));
    		}
			else{
				try {
					DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"load from assets : " + mPath.replace(DorvaZoGlobal.WORKPATH, "") + animatAttri.images.get(i));
					frame = Drawable.createFromStream(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "") + animatAttri.images.get(i)), null);
				} catch (IOException e) {
				}
			}
    		
    		if(frame == null)
    		{
    			DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"frame not getted");
    		}
    		else
    			animationDrawable.addFrame(frame, attri.interval);
			
		}
		
		animationDrawable.setOneShot(false);
		
		// keep only one cached animation
		if(animationMap.size()>=1)
		{
			// The map holds at most one entry, so the first key is the only one and is evicted
			// before the new animation is cached.
			String keyiter = (String)animationMap.keySet().toArray()[0];
			animationMap.remove(keyiter);
		}
		animationMap.put(path+pList,animationDrawable);
		DorvaZoLog.d(DorvaZoLog.Tag.ANIMATED,"animationMap size : " + animationMap.size());
		
		return animationDrawable;
	}

}
