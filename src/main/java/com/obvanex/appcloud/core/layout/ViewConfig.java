/*
 * Filled from JSON by applyAttributes: "name" goes to viewAttrs, "sname" to the nested Config and
 * "itemCount" to a private count. A key that is missing or of another type keeps the current
 * value, so later calls overlay earlier ones instead of resetting them. invalidate only sets the
 * public flag, and nothing here clears it.
 */
package com.obvanex.appcloud.core.layout;

import android.content.Context;

import com.obvanex.appcloud.util.JsonUtils;

import org.json.JSONObject;

/**
 * One view of a layout or menu file.
 */
public class ViewConfig {

	public static class ViewAttrs {
		public String name;
		/** The position in the menu */
		public int index = -1;
	}

	public static class Config {
		/** The data name on the server (sname) */
		public String name;
	}

	public final ViewAttrs viewAttrs = new ViewAttrs();

	private final Config config = new Config();

	private int itemCount = 0;

	/** Set by invalidate(): the local data is out of date. */
	public boolean invalidated = false;

	public ViewConfig(Context context) {
	}

	public void applyAttributes(JSONObject obj) {
		viewAttrs.name = JsonUtils.get(obj, "name", viewAttrs.name);
		config.name = JsonUtils.get(obj, "sname", config.name);
		itemCount = JsonUtils.get(obj, "itemCount", itemCount);
	}

	public int getItemCount() {
		return itemCount;
	}

	public Config getConfig() {
		return config;
	}

	public void invalidate() {
		invalidated = true;
	}
}
