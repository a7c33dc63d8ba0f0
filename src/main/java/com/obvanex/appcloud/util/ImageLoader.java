/*
 * One process-wide map from url to bitmap, created on the first getInstance. Storing under a url
 * already present replaces the old bitmap, and getBitmap gives null for a url never stored.
 */
package com.obvanex.appcloud.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Bitmaps by url, filled by ImageDownloader.
 */
public final class ImageLoader {

	private static ImageLoader instance = null;

	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public Bitmap getBitmap(String url) {
		return bitmaps.get(url);
	}

	public void putBitmap(String url, Bitmap bitmap) {
		bitmaps.put(url, bitmap);
	}
}
