/*
 * Static helpers for views and bitmaps; requestLayout needs rootView, which AppcloudActivity sets
 * in onCreate, and throws a NullPointerException before that.
 */
package com.obvanex.appcloud.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

public final class ViewUtils {

	/** The activity's root view, laid out again by requestLayout(). */
	public static View rootView;

	/** dp to px by the display's density */
	public static int toPx(int dp) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static void setBackgroundColor(View view, int color) {
		view.setBackgroundColor(color);
	}

	/**
	 * A side of 0 keeps the aspect ratio; both 0 keep the size. A null bitmap gives null.
	 */
	public static Bitmap resize(Bitmap bitmap, int width, int height) {
		if (bitmap == null || (width == 0 && height == 0))
			return bitmap;
		if (width == 0)
			width = bitmap.getWidth() * height / bitmap.getHeight();
		if (height == 0)
			height = bitmap.getHeight() * width / bitmap.getWidth();
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static void setVisible(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public static void requestLayout() {
		rootView.requestLayout();
	}
}
