/*
 * Holds one layout's attributes as public fields with their defaults (visible and enabled, no
 * color, height 0), read and written directly by other code; the constructor keeps nothing.
 */
package com.obvanex.appcloud.core.style;

import android.content.Context;

public final class LayoutAttrs {

	public boolean singleton = false;

	public String identifier;

	public String type;

	/** -2: none */
	public int bgColor = -2;

	public String bgImg;

	public int height = 0;

	public boolean visible = true;

	public int row = 0;

	public int column = 0;

	public String layout;

	public String align;

	public boolean enable = true;

	public LayoutAttrs(Context context) {
	}
}
