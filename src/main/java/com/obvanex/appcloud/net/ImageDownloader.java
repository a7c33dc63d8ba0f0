/*
 * Used as an AsyncTask on one url: doInBackground fetches, decodes and resizes off the UI thread.
 * On the UI thread, onPostExecute stores a non-null result in ImageLoader under that url when
 * cache is set, then always calls back. The url is kept in a field because onPostExecute receives
 * only the bitmap.
 */
package com.obvanex.appcloud.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.obvanex.appcloud.util.ImageLoader;
import com.obvanex.appcloud.util.ViewUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image in the background and hands it to the callback on the UI thread (null on
 * failure). The view and the last flag are taken for the callers' form and not used here.
 */
public final class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

	public static interface Callback {
		void onNewBitmap(Bitmap bitmap, Object[] params);
	}

	private final Context context;
	private final boolean cache;
	private final int width, height;
	private final Callback callback;
	private String url;

	/** cache: into ImageLoader's cache; width, height: as ViewUtils.resize takes them */
	public ImageDownloader(Context context, View view, boolean cache, int width, int height,
			boolean unused, Callback callback) {
		this.context = context;
		this.cache = cache;
		this.width = width;
		this.height = height;
		this.callback = callback;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		url = urls[0];
		try (InputStream in = new URL(url).openStream()) {
			// decodeStream gives null for data that is no image, and resize returns null
			// unchanged, so such a download reaches the callback as null without any exception.
			return ViewUtils.resize(BitmapFactory.decodeStream(in), width, height);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && cache) {
			ImageLoader.getInstance(context).putBitmap(url, bitmap);
		}
		callback.onNewBitmap(bitmap, new Object[] { url });
	}
}
