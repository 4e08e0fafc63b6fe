package com.DorvaZo.sdk;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Typeface;

import java.nio.ByteBuffer;

/**
 * Font rendering used from the jni layer
 */
public class DorvaZoFont {

	/**
	 * One shared Paint holds the settings from SetFont for all measuring and drawing calls.
	 */
	private Paint mPaint = null;
	
	/**
	 * Native Method
	 */
	public native void FontInitJni();		
	/**
	 * Native Method
	 */
	public native void FontUninitJni();
	
	/**
	 * Construct
	 */
	public DorvaZoFont() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		
		FontInitJni();
	}
	
	/**
	 * Native teardown runs only when the object is garbage collected.
	 */
	protected void finalize() {
		FontUninitJni();
	}
	
	/**
	 * get the unicode character's width,height and alpha.
	 * @param charcode Unicode of character
	 * @param buffer ByteBuffer
	 * @return Integer { (height << 8) | width }
	 */
	public int GetCharAlpha(int charcode, ByteBuffer buffer) {
		
		// Only the first char is measured or drawn. The trailing '\0' is never passed on, and
		// charcode is cut to 16 bits, so characters beyond the BMP are not rendered as such.
		float[] widths = new float[2];
		char[] mChar = {(char)charcode, '\0'};
		int width = 0;
		int height = 0;		
		mPaint.getTextWidths(mChar, 0, 1, widths);	
		width = (int) widths[0];
		
		FontMetricsInt met = mPaint.getFontMetricsInt();
		height = met.descent - met.ascent;	
		// A zero-advance character, such as a combining mark, has no pixels to draw.
		if (width == 0)
			return height << 8;
		Bitmap mBitmap = Bitmap.createBitmap(width, height, Config.ALPHA_8);		
		Canvas mCanvas = new Canvas(mBitmap);		
		// The baseline y is -ascent, so the glyph's top lands at row 0.
		mCanvas.drawText(mChar, 0, 1, 0, 0 - met.ascent, mPaint);  		
		// The buffer must hold width*height bytes, one per ALPHA_8 pixel.
		mBitmap.copyPixelsToBuffer(buffer);
		mBitmap.recycle();
		
		// The result is packed so width uses the low 8 bits. Example: height 20, width 12 gives
		// 5132. A width of 256 or more spills into the height bits.
		return (height << 8) | width;
	}
	
	/**
	 * Sets the current font type , font name , font size, bold, italic, underline, etc. parameters.
	 * @param fontName Font name
	 * @param size Font size
	 * @param bold Is bold
	 * @param italic Is italic
	 * @param underline Is underline
	 */
	public void SetFont(String fontName, int size, int bold, int italic, int underline) {
		// A name with no matching system family makes Typeface.create fall back to the default
		// face.
		Typeface font = Typeface.create(fontName, Typeface.NORMAL);
		mPaint.setTypeface(font);
		mPaint.setTextSize(size);
		if(0 != bold){
			mPaint.setFakeBoldText(true);
		} else {
			mPaint.setFakeBoldText(false);
		}
		
		if(0 != italic){
			// A skew of -0.25 gives fake italic, which matches the style the plain NORMAL typeface
			// lacks.
			mPaint.setTextSkewX(-0.25f);
		} else {
			mPaint.setTextSkewX(0);
		}
		
		if(0 != underline) {
			mPaint.setUnderlineText(true);
		} else {
			mPaint.setUnderlineText(false);
		}
	}

	/**
	 * Gets the baseline font height
     *	<table  border="1">
	 * 	<tr><td>ascent</td><td> - 基线高度值(负值)</td> </tr>
	 * 	<tr><td>bottom</td><td> - 下降 </td> </tr>
	 * 	<tr><td>descent</td><td> - 下降</td> </tr>
	 * 	<tr><td>leading</td><td> - 推荐的每行文字之间的留白大小</td> </tr>
	 * 	<tr><td>top</td><td> - 最大上升(负)值</td> </tr></table>
	 * @return Baseline font height
	 */
	public int GetAscent() {
		FontMetricsInt met = mPaint.getFontMetricsInt();
		// ascent is negative, so its absolute value is the height above the baseline.
		return Math.abs(met.ascent);
	}

	/**
	 * Gets the baseline font under the height value
     *   <table  border="1">
	 * 	<tr><td>ascent</td><td> - 基线高度值(负值)</td> </tr>
	 * 	<tr><td>bottom</td><td> - 下降 </td> </tr>
	 * 	<tr><td>descent</td><td> - 下降</td> </tr>
	 * 	<tr><td>leading</td><td> - 推荐的每行文字之间的留白大小</td> </tr>
	 * 	<tr><td>top</td><td> - 最大上升(负)值</td> </tr></table>
	 * @return Baseline font under the height value
	 */
	public int GetDescent() {
		FontMetricsInt met = mPaint.getFontMetricsInt();
		return Math.abs(met.descent);
	}
	
	/**
	 * get the unicode character's width for the selected font
	 * @param charcode Unicode of character
	 * @return Width of font
	 */
	public int GetWidth(int charcode) {
		char[] mChar 	= 	new char[2];
		float[] widths 	= 	new float[2];		
		mChar[0] 		= 	(char)charcode;
		mChar[1] 		= 	'\0';
		mPaint.getTextWidths(mChar, 0, 1, widths);	
		return (int) widths[0];
	}
}
