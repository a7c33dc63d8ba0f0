/*
 * Typed readers for org.json objects: each get goes through opt, so a missing key never throws,
 * and then checks the runtime type, so the string "12" falls back to the default instead of being
 * converted. read loads a whole asset as UTF-8 and wraps any I/O or parse failure in an unchecked
 * exception.
 */
package com.obvanex.appcloud.util;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * get: the value of the key, or the default where the key is missing or of another type.
 */
public final class JsonUtils {

	public static String get(JSONObject obj, String key, String defaultValue) {
		Object value = obj.opt(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	public static int get(JSONObject obj, String key, int defaultValue) {
		Object value = obj.opt(key);
		return value instanceof Number ? ((Number) value).intValue() : defaultValue;
	}

	public static boolean get(JSONObject obj, String key, boolean defaultValue) {
		Object value = obj.opt(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	/** Reads a JSON file from the assets */
	public static JSONObject read(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
