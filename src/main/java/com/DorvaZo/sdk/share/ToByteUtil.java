/*
 * Encodes bitmaps for sharing. One method gives a full PNG; the other shrinks a JPEG toward a 32
 * KB cap, first by lowering quality and then by halving the size.
 */
package com.DorvaZo.sdk.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享用的图片转字节
 */
public class ToByteUtil {
	private static final int THUMB_MAX_SIZE = 32 * 1024;

	/**
	 * PNG 编码的整张图
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value is ignored.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * JPEG 编码, 逐步降低质量, 仍超过 32K 时缩小一半再试, 保证结果不超过 32K
	 */
	public static byte[] compress32KImage2ByteArray(Bitmap bmp, boolean needRecycle) {
		Bitmap current = bmp;
		byte[] data;
		while (true) {
			int quality = 100;
			// Tries qualities 100, 90 and so on down to 10; after 10 the counter reaches 0 and the
			// loop stops with that last result.
			do {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				current.compress(Bitmap.CompressFormat.JPEG, quality, output);
				data = output.toByteArray();
				quality -= 10;
			} while (data.length > THUMB_MAX_SIZE && quality > 0);
			// Shrinking also stops once either side is 1 pixel or less, and the last encoding is
			// returned as it is.
			if (data.length <= THUMB_MAX_SIZE || current.getWidth() <= 1 || current.getHeight() <= 1) {
				break;
			}
			// Each pass halves both sides, e.g. 800×600 becomes 400×300, then 200×150.
			// Intermediate copies are recycled, but the caller's bitmap is kept unless needRecycle
			// is set.
			Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
			if (current != bmp) {
				current.recycle();
			}
			current = smaller;
		}
		if (current != bmp) {
			current.recycle();
		}
		if (needRecycle) {
			bmp.recycle();
		}
		return data;
	}
}
