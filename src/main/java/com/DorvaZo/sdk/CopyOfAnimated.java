/*
 * Plays a frame-by-frame animation in an ImageView, described by a plist that is read with SAX.
 * Start parses the plist from the file system or, failing that, from the app assets (the path with
 * DorvaZoGlobal.WORKPATH removed). It caches the parsed settings under path plus plist name,
 * applies background and padding, then runs a Timer whose task posts a frame-swapping Runnable to
 * a Handler every interval milliseconds. Stop and forceStop cancel the timer, set isStoped and
 * post a Runnable that clears and hides the view. Pending Runnables are kept in animatRunnableList
 * so forceStop can drop them.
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
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CopyOfAnimated 
{
	/**
	 * Plist keys that PlistHandler compares with the text of the last key element; each one
	 * selects which AnimatAttri field the following string values fill.
	 */
	static private final String ANIMATION_INTERVAL = "AnimationInterval";
	static private final String ANIMATION_LOCATION = "AnimationLocation-iPhone";
	static private final String ANIMATION_IMAGE = "AnimationImage-iPhone";
	static private final String ANIMATION_BG_ALPHA = "AnimationBGAlpha";
	static private final String ANIMATION_BG_IMAGE = "AnimationBGImage-iPhone";
	static private final String ANIMATION_BG_COLOR = "AnimationBGColor";
	
	/**
	 * Both Handlers bind to the Looper of the thread that builds this object; _handler carries
	 * Start and the clearing Runnables, mHandler the frame Runnables posted from the timer thread.
	 */
	private Handler _handler = new Handler();
	private ImageView mAnimated = null;
	private AssetManager am = null;
	private String mPath;
	private AnimatAttri animatAttri = null;
	private AnimationDrawable animationDrawable = null;
	private int indexAnimat;
	private Handler mHandler = new Handler();
	private Timer mTimer;
	private TimerTask mTimetask;
	private Map<String, AnimationDrawable> animationMap  = new HashMap<String, AnimationDrawable>();
	/**
	 * Parsed settings keyed by path + pList; Start reuses an entry only while its image list is
	 * non-empty.
	 */
	private Map<String, AnimatAttri> animatAttriMap = new HashMap<String, AnimatAttri>();
	/**
	 * Set by Stop and forceStop and cleared by Start; the posted Start Runnable checks it, so a
	 * stop that lands before that Runnable runs keeps the timer from being scheduled.
	 */
	private boolean isStoped = false;
	/**
	 * Synchronized because the timer thread adds frame Runnables while the Handler thread removes
	 * them; each timer tick adds one entry and each run of the frame Runnable removes one.
	 */
	private List<Runnable> animatRunnableList = Collections.synchronizedList(new ArrayList<Runnable>());
	
	
	/**
	 * Calls the native init first, then keeps the view and the AssetManager and hides the view
	 * until Start shows it.
	 */
	public CopyOfAnimated(Context context ,ImageView amt)
	{
		AnimatedInitJni();
		mAnimated = amt;
		am = context.getAssets();
		mAnimated.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Pairs the native init of the constructor with the native uninit when the object is
	 * collected.
	 */
	@Override
	protected void finalize()
	{
		AnimatedUninitJni();
	}
	
	
	/**
	 * Inside this class this nested Serializable type is the one meant by AnimatAttri, not the
	 * package-level Externalizable class; its sdAnimateExist is a boolean, set true when the plist
	 * came from the file system.
	 */
	class AnimatAttri  implements Serializable 
	{	
		private static final long serialVersionUID = 1L;
		public int interval = 100;
		public List<Integer> location = new ArrayList<Integer>();
		public List<String> images = new ArrayList<String>();
		public int bgAlpha = 0;
		public String bgImage = null;
		public List<Integer> bgColor = new ArrayList<Integer>();
		public boolean sdAnimateExist = false;
	}
	
	
		
	public native void AnimatedInitJni();
	public native void AnimatedUninitJni();
	/**
	 * setPadding feeds the plist location values through these native calls and uses the results
	 * as pixel padding.
	 */
	public native int ScaleX(int coord);
	public native int ScaleY(int coord);
	
	/**
	 * Tracks whether the parser is inside a key or a string element and routes each string's text
	 * to the AnimatAttri field chosen by the last key text seen.
	 */
	class PlistHandler extends DefaultHandler 
	{
		/** Keeps record the <key></key> is we looking for */
		private boolean keyElement = false;
		/** Keeps record the <string></string> is we looking for */
		private boolean stringElement = false;
		private String key;
		private AnimatAttri mAttri = null;
		
		public PlistHandler(AnimatAttri animatAttri)
		{
			mAttri = animatAttri;
		}
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException 
		{
			// localName is filled in here because Start makes the parser factory namespace-aware.
			if ("key".equals(localName)) 
			{
				keyElement = true;
			}

			if ("string".equals(localName)) 
			{
				stringElement = true;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException 
		{
			if (length > 0) 
			{
				// Text inside a key becomes the selector for the string values after it; a key
				// followed by several strings, such as the location list, appends each one.
				String text = new String(ch, start, length);
				if (keyElement) 
				{
					key = text;
				}
				if (stringElement) 
				{
					if (key.contentEquals(ANIMATION_INTERVAL))
					{
						// Seconds to milliseconds, e.g. "0.1" becomes 100.
						mAttri.interval = (int) (Float.parseFloat(text) * 1000);
					}
					else if (key.contentEquals(ANIMATION_LOCATION))
					{
						mAttri.location.add(Integer.parseInt(text));
					}
					else if (key.contentEquals(ANIMATION_IMAGE))
					{
						mAttri.images.add(text);
					}
					else if (key.contentEquals(ANIMATION_BG_ALPHA))
					{
						// Fraction to the 0–255 range with truncation, e.g. "0.5" gives 127.
						mAttri.bgAlpha = (int) (Float.parseFloat(text) * 255);
					}
					else if (key.contentEquals(ANIMATION_BG_IMAGE))
					{
						mAttri.bgImage = text;
					}
					else if (key.contentEquals(ANIMATION_BG_COLOR))
					{
						// Components are appended in document order, so setAnimatedBackground
						// reads indices 0, 1 and 2 as red, green and blue.
						mAttri.bgColor.add((int) (Float.parseFloat(text) * 255));
					}
				}
			}

		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException 
		{
			// Clearing the flags keeps whitespace text between elements from being taken as a key
			// or a value.
			if ("key".equals(localName)) 
			{
				keyElement = false;
			}
			if ("string".equals(localName)) 
			{
				stringElement = false;
			}
		}
	}
	
	/**
	 * Stop runs first so its clearing Runnable is queued on _handler ahead of this one and cannot
	 * hide the view after this Runnable shows it; isStoped is then reset so the timer may be
	 * scheduled.
	 */
	public void Start(final String pList,String path)
	{
		DorvaZoLog.d(Tag.ANIMATED, "animate start:" + path + pList);
		indexAnimat = 0;
		Stop();
		isStoped = false;
		_handler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				// Cache hit: these settings were parsed before and list at least one image, so no
				// parsing is needed.
				if(animatAttriMap.containsKey(path+pList) && animatAttriMap.get(path+pList).images.size() != 0 )
				{
					DorvaZoLog.d(Tag.ANIMATED, "animationMap.containsKey");
					
					mAnimated.setVisibility(View.VISIBLE);
					
					animatAttri = animatAttriMap.get(path+pList);
					mPath = path;
					{
						mAnimated.setVisibility(View.VISIBLE);
						setAnimatedBackground(animatAttri);
						setPadding(animatAttri);
					}

					// Shows one frame per call: wraps indexAnimat to 0 past the end, loads the
					// image from mPath on disk or from the assets, shows it if it loaded, and
					// advances the index even on failure; with three images the index runs 0, 1,
					// 2, 0.
					Runnable run = new Runnable()
					{
						@Override
						public void run() 
						{
							animatRunnableList.remove(this);
							if(animatAttri.images.size() != 0)
							{
								if (indexAnimat >= animatAttri.images.size())
								{
									indexAnimat = 0;
										
								}
								Drawable drawable = null;
								
								if(animatAttri.sdAnimateExist)
								{
									drawable = Drawable.createFromPath(mPath+animatAttri.images.get(indexAnimat));
									if (drawable != null)
									{
										mAnimated.setImageDrawable(drawable);
									}
								}
								else
								{
									try {
										// Asset paths are the working path with
										// DorvaZoGlobal.WORKPATH removed.
										drawable= Drawable.createFromStream(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "")+animatAttri.images.get(indexAnimat)), null);
										if (drawable != null)
										{
											mAnimated.setImageDrawable(drawable);
										}
									} catch (IOException e) {
										e.printStackTrace();
									}
								} 
								
								indexAnimat++;
							}
						}
					};
						
					// The task runs on the Timer's own thread, so it only queues the frame
					// Runnable on mHandler; the first frame appears after one interval, then one
					// per interval.
					mTimer = new Timer();
					mTimetask = new TimerTask() {
						@Override
						public void run() 
						{
							animatRunnableList.add(run);
							mHandler.post(run);
						}
					};
					// A Stop or forceStop that ran after Start posted this Runnable leaves
					// isStoped true, and then nothing is scheduled.
					if(isStoped)
					{
						mTimer = null;
						mTimetask = null;
					}
					else
					mTimer.schedule(mTimetask, animatAttri.interval, animatAttri.interval);
				}
				else
				{
					
						DorvaZoLog.d(Tag.ANIMATED, "animation first use");
						
						// Drops any stale entry and stores the fresh object before parsing, so a
						// failed parse leaves an entry with no images, which makes the next Start
						// parse again.
						animatAttriMap.remove(path+pList);
						animatAttri = new AnimatAttri();
						animatAttriMap.put(path+pList, animatAttri);
						
						mPath = path;
						SAXParserFactory spf = SAXParserFactory.newInstance();
						spf.setNamespaceAware(true);
								
						try 
						{
							// External general and parameter entities are turned off, so parsing
							// the plist does not pull in outside content.
							spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
							spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							SAXParser saxParser = spf.newSAXParser();
							PlistHandler handler = new PlistHandler(animatAttri);
	
							// the plist on the file system wins over the one in the assets
							File fList = new File(mPath+pList);
							// Only the file-system source sets sdAnimateExist, which later makes
							// frames and background load from mPath instead of the assets.
							if(fList.exists())
							{
								saxParser.parse(new File(mPath+pList),handler);
								animatAttri.sdAnimateExist = true;
							}	
							else
							{	
								saxParser.parse(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "")+pList), handler);
							}
							
						} catch (Exception ex) 
						{
								// On a parse failure the view stays as Stop left it and no timer
								// is started.
								ex.printStackTrace();
								return;
					
						}
						
						mAnimated.setVisibility(View.VISIBLE);
						
						setAnimatedBackground(animatAttri);
						setPadding(animatAttri);
						
						Runnable run = new Runnable()
						{
							@Override
							public void run() 
							{
								animatRunnableList.remove(this);
								if(animatAttri.images.size() != 0)
								{
									if (indexAnimat >= animatAttri.images.size())
									{
										indexAnimat = 0;
											
									}
									Drawable drawable = null;
									
									if(animatAttri.sdAnimateExist)
									{
										drawable = Drawable.createFromPath(mPath+animatAttri.images.get(indexAnimat));
										if (drawable != null)
										{
											mAnimated.setImageDrawable(drawable);
										}
									}
									else
									{
										try {
											drawable= Drawable.createFromStream(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "")+animatAttri.images.get(indexAnimat)), null);
											if (drawable != null)
											{
												mAnimated.setImageDrawable(drawable);
											}
										} catch (IOException e) {
											e.printStackTrace();
										}
									} 
									
									indexAnimat++;
								}
							}
						};
							
						mTimer = new Timer();
						mTimetask = new TimerTask() {
							@Override
							public void run() 
							{
								animatRunnableList.add(run);
								mHandler.post(run);
								
							}
						};
						if(isStoped)
						{
							mTimer = null;
							mTimetask = null;
						}
						else
						mTimer.schedule(mTimetask, animatAttri.interval, animatAttri.interval);
				}	
				
			}
		});

	}
	
	/**
	 * Needs at least four location values (x, y, width, height); with fewer the padding is left
	 * unchanged.
	 */
	private void setPadding(AnimatAttri mAnimat)
	{
		if (mAnimat.location.size() >= 4) 
		{
			int x = ScaleX(mAnimat.location.get(0));
			int y = ScaleY(mAnimat.location.get(1));
			int width = ScaleX(mAnimat.location.get(2));
			int height = ScaleY(mAnimat.location.get(3));
			
			//! values of x less than zero here means animated is at the in the center of horizontal
			if(x < 0)
			{
				// Negative x centres horizontally in the GL view, e.g. a view width of 800 and
				// scaled width of 200 give x = 300.
				x = (DorvaZoGlobal.ms_c_GLView.getWidth() - width)/2;
			}
			//! values of y less than zero here means animated is at the in the center of vertical
			if(y <  0)
			{
				y = (DorvaZoGlobal.ms_c_GLView.getHeight() - height)/2;
			}

			// Each value is used on both opposite sides, so the image is inset by x on left and
			// right and by y on top and bottom.
			mAnimated.setPadding(x, y, x, y);
		}
	}
	
	
	
	/**
	 * Serializes the settings to a file whose name swaps the text after the last dot for .obj,
	 * e.g. anim/a.plist becomes anim/a.obj; any exception, including a name with no dot, makes it
	 * return false.
	 */
	private boolean writeAnimatAttri2file(AnimatAttri animatAttri,String fileName)
	{		
		boolean isSuccess = false;
		
		try 
		{
			File file = new File(fileName.substring(0,fileName.lastIndexOf("."))+".obj");
			DorvaZoLog.d(Tag.ANIMATED, "动画obj写入文件 fileName:"+file.getAbsolutePath());
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
			oos.writeObject(animatAttri);
			oos.flush();
			oos.close();
			isSuccess = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			DorvaZoLog.d(Tag.ANIMATED, "动画obj写入文件失败");
		}
		
		if(isSuccess)
		{
			DorvaZoLog.d(Tag.ANIMATED, "动画obj写入文件成功");
		}
		
		return isSuccess;
	}
	
	/**
	 * Reads back what writeAnimatAttri2file wrote under the same .obj name; returns null on any
	 * failure.
	 */
	private  AnimatAttri readAnimatAttriFromFile(String fileName)
	{
		AnimatAttri animatAttri = null;
		
		try
        {
			File file = new File(fileName.substring(0,fileName.lastIndexOf("."))+".obj");
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
            animatAttri = (AnimatAttri) ois.readObject();

        } catch (Exception ex) 
        {
        	ex.printStackTrace();
        	DorvaZoLog.d(Tag.ANIMATED, "动画obj读取失败");
        }
        
        if(animatAttri != null)
        {
        	DorvaZoLog.d(Tag.ANIMATED, "动画obj读取成功");
        }
        return animatAttri;
	}
	
	/**
	 * Draws the drawable at its intrinsic size into a new bitmap, using ARGB_8888 unless the
	 * drawable reports itself opaque, then RGB_565.
	 */
	public static Bitmap convertDrawable2BitmapByCanvas(Drawable drawable){ 
        Bitmap bitmap = Bitmap.createBitmap( 
            drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight(), 
            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565); 
        Canvas canvas = new Canvas(bitmap); 
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); 
        drawable.draw(canvas); 
        return bitmap; 
    }
	
	/**
	 * Builds a looping AnimationDrawable with one frame per entry in attri.images, each lasting
	 * attri.interval ms, skipping frames that fail to load, and stores it under path + pList.
	 */
	private  AnimationDrawable newAnimationDrawable(String path,String pList,AnimatAttri attri) 
	{   
		AnimationDrawable animationDrawable = new AnimationDrawable(); 

		for(int i = 0;i < attri.images.size(); i++)
		{
			Drawable frame = null;
			if (attri.sdAnimateExist) 
			{
				DorvaZoLog.d(Tag.ANIMATED, "load from sdcard : " + path + animatAttri.images.get(i));
				frame = Drawable.createFromPath(path + animatAttri.images.get(i));
			}
			else 
			{
				try {
					DorvaZoLog.d(Tag.ANIMATED, "load from assets : " + mPath.replace(DorvaZoGlobal.WORKPATH, "") + animatAttri.images.get(i));
						frame = Drawable.createFromStream(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "") + animatAttri.images.get(i)), null);
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}
			}
			if(frame == null)
			{
				DorvaZoLog.d(Tag.ANIMATED, "frame not getted");
			}
			else
			{
				animationDrawable.addFrame(frame, attri.interval);
			}
		 }
		
		//最多只能放下1个
		animationDrawable.setOneShot(false); 
		if (animationMap.size() >= 1) {
			// Evicts whichever key the HashMap's key set lists first before adding the new entry.
			animationMap.remove((String) animationMap.keySet().toArray()[0]);
		}
		animationMap.put(path+pList, animationDrawable);
		DorvaZoLog.d(Tag.ANIMATED, "animationMap size : " + animationMap.size());
		 
		return animationDrawable;   	   
	}
	
	/**
	 * Round-trips the frame through JPEG at quality 50 to shrink it; JPEG keeps no alpha, so
	 * transparent areas come back opaque.
	 */
	private BitmapDrawable compress(Drawable frame)
	{
		Bitmap bitmap = convertDrawable2BitmapByCanvas(frame);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);  
		byte[] byteArray = baos.toByteArray();
		Bitmap bitmap_compress = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length); 
		
		BitmapDrawable  bd = new BitmapDrawable (bitmap_compress);
		
		return bd;
	}

	/**
	 * Uses a background image when bgImage is set, otherwise a colour from the first three bgColor
	 * values, otherwise white; with an image bgAlpha goes to the ImageView's setAlpha, in the
	 * colour cases it is the colour's alpha, so the default bgAlpha of 0 makes the white fallback
	 * fully transparent.
	 */
	private void setAnimatedBackground(AnimatAttri mAnimat)
	{
		//set the background of the animat.
							
		if (mAnimat.sdAnimateExist) 
		{
			if(animatAttri.bgImage != null) //bgAlpha should alway has the range 0 - 255 
			{
				mAnimated.setAlpha(animatAttri.bgAlpha);
				mAnimated.setBackgroundDrawable(Drawable.createFromPath(mPath + animatAttri.bgImage));
				DorvaZoLog.d(Tag.ANIMATED, "sdAnimateExist true && mAnimat.bgImage != null");
			}
			else
			{
				DorvaZoLog.d(Tag.ANIMATED, "sdAnimateExist true && mAnimat.bgImage = null");
				
				if(animatAttri.bgColor.size() >= 3)
					mAnimated.setBackgroundColor(Color.argb(animatAttri.bgAlpha, animatAttri.bgColor.get(0), animatAttri.bgColor.get(1), animatAttri.bgColor.get(2)));
				else
					{
						mAnimated.setBackgroundColor(Color.argb(animatAttri.bgAlpha, 255, 255, 255));
					}
			}
		}
		else  // from the package of assets
		{
			if (animatAttri.bgImage != null) 
			{
				mAnimated.setAlpha(animatAttri.bgAlpha);
				try 
				{
					mAnimated.setBackgroundDrawable(Drawable.createFromStream(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "") + animatAttri.bgImage), null));
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				DorvaZoLog.d(Tag.ANIMATED, "sdAnimateExist true && mAnimat.bgImage != null");
			}
			else 
			{
				if (animatAttri.bgColor.size() >= 3)
				{
					// E.g. bgAlpha 127 with bgColor [255, 0, 0] gives a half-transparent red.
					mAnimated.setBackgroundColor(Color.argb(animatAttri.bgAlpha, animatAttri.bgColor.get(0), animatAttri.bgColor.get(1), animatAttri.bgColor.get(2)));
				}			
				else 
					//set transparent in default
				{
					mAnimated.setBackgroundColor(Color.argb(animatAttri.bgAlpha, 255, 255, 255));
				}
			}
		} 
		
	}

	/**
	 * Cancels the timer and task at once but defers clearing the view to a Runnable on _handler,
	 * which hides it with GONE and resets the frame index; that Runnable is listed so forceStop
	 * can drop it before it runs.
	 */
	public void Stop()
	{
		DorvaZoLog.d(Tag.ANIMATED, "animate stop");
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimetask != null)
		{
			mTimetask.cancel();
			mTimetask = null;
		}	
		isStoped = true;
		
		Runnable run = new Runnable()
		{
			@Override
			public void run() 
			{
				animatRunnableList.remove(this);
				
				//while animation pause or stop, the image should also be cleared
				if(animatAttri != null && animatAttri.bgImage != null)
				{
					mAnimated.setBackgroundDrawable(null);
				}
				mAnimated.setImageDrawable(null);
				mAnimated.setVisibility(View.GONE);
				indexAnimat = 0;
			}
		};
		
		animatRunnableList.add(run);
		_handler.post(run);
	}
	
	/**
	 * Tries the file-system path first and falls back to the assets when that yields no drawable;
	 * an asset open failure goes to the caller.
	 */
	private Drawable getImgDrawable(String path,String file) throws IOException
	{
		Drawable drawable = Drawable.createFromPath(path + file);
		if (drawable == null)
			drawable =  Drawable.createFromStream(am.open(mPath.replace(DorvaZoGlobal.WORKPATH, "") + file), null);
		
		return drawable;  
	}
	
	/**
	 * Like Stop, but first removes every listed Runnable from _handler and empties the list, then
	 * posts a clearing Runnable that is not listed.
	 */
	public void forceStop()
	{

		DorvaZoLog.d(Tag.ANIMATED, "animate forceStop");
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimetask != null)
		{
			mTimetask.cancel();
			mTimetask = null;
		}	
		isStoped = true;
		// Iterating a synchronizedList needs its own lock held, or the timer thread could add
		// entries during the loop.
		synchronized (animatRunnableList) {
			for(Runnable r : animatRunnableList)
			{
				_handler.removeCallbacks(r);
			}
			
			animatRunnableList.clear();
		}
		_handler.post( new Runnable() 
		{
			
			@Override
			public void run() 
			{
				//while animation pause or stop, the image should also be cleared
				if(animatAttri != null && animatAttri.bgImage != null)
				{
					mAnimated.setBackgroundDrawable(null);
				}
				mAnimated.setImageDrawable(null);
				mAnimated.setVisibility(View.GONE);
				indexAnimat = 0;
			}
		});
		
		
		
		DorvaZoLog.d(Tag.ANIMATED, "animate forceStop");
	}
}
