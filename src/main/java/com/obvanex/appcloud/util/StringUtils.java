/*
 * matches uses TextUtils.equals, so two nulls match; getPrefix turns "music/radio" into "music/"
 * and throws on null.
 */
package com.obvanex.appcloud.util;

import android.text.TextUtils;

public final class StringUtils {

	public static boolean matches(String name, String itemName) {
		return TextUtils.equals(name, itemName);
	}

	/** The part up to and including the last "/", or "" where there is none. */
	public static String getPrefix(String sname) {
		return sname.substring(0, sname.lastIndexOf('/') + 1);
	}
}
