/*
 * Wraps Color.parseColor so a bad string gives the -2 that LayoutAttrs.bgColor uses for no color,
 * instead of an exception.
 */
package com.obvanex.appcloud.util;

import android.graphics.Color;

public final class ColorUtils {

	/**
	 * "#RRGGBB" or "#AARRGGBB" to a color; -2 for null or a string that is no color.
	 */
	public static int parseColor(String color) {
		try {
			return Color.parseColor(color);
		} catch (RuntimeException e) {
			return -2;
		}
	}
}
