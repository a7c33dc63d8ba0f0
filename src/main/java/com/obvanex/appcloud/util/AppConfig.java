/*
 * Lazily built singleton: the first getInstance copies every top-level key of config.json into a
 * string map. Later calls ignore their context and share that same live map. getAppId is null when
 * the file has no "appid".
 */
package com.obvanex.appcloud.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The settings, from assets/config.json.
 */
public final class AppConfig {

	private static AppConfig instance = null;

	private final HashMap<String, String> params = new HashMap<String, String>();

	private AppConfig(Context context) {
		JSONObject obj = JsonUtils.read(context, "config.json");
		for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
			String key = keys.next();
			params.put(key, obj.optString(key));
		}
	}

	public static AppConfig getInstance(Context context) {
		if (instance == null) {
			instance = new AppConfig(context);
		}
		return instance;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public String getAppId() {
		return params.get("appid");
	}
}
