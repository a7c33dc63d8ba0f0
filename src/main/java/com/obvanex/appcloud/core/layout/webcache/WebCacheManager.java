/*
 * Decides whether locally cached view data is out of date by comparing timestamps stored in
 * SharedPreferences with timestamps fetched from the server. init records the view configs by name
 * and sends one dataupdate request. Its response fills timestamps and invalidates each config
 * whose remote timestamp is newer. needsUpdate then answers per name and, when it returns true,
 * stores the remote timestamp as the local one. Names become keys through toCacheKey both in the
 * query and in timestamp lookups.
 */
package com.obvanex.appcloud.core.layout.webcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvanex.appcloud.net.HttpRequest;
import com.obvanex.appcloud.net.NetworkUtils;
import com.obvanex.appcloud.util.AppConfig;
import com.obvanex.appcloud.util.JsonUtils;
import com.obvanex.appcloud.util.StringUtils;
import com.obvanex.appcloud.core.layout.ViewConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebCacheManager {

	private static WebCacheManager instance = null;
	private Context context;
	private HashMap<String, String> timestamps;
	private HttpRequest updater;

	HashMap<String, ViewConfig> entries;

	private WebCacheManager() {

	}

	/**
	 * Created lazily on the first call; every later call returns the same instance.
	 */
	public static WebCacheManager getInstance() {
		if (instance == null) {
			instance = new WebCacheManager();
		}
		return instance;
	}

	/**
	 * Does nothing for an empty list. Otherwise configs are keyed by their config name, and a
	 * later one replaces an earlier one with the same name.
	 */
	public final void init(Context context, List<ViewConfig> systemConfigs) {
		if (systemConfigs.size() > 0) {
			this.context = context;

			if (systemConfigs != null) {
				entries = new HashMap<String, ViewConfig>();
				for (int i = 0; i < systemConfigs.size(); i++) {
					String name = systemConfigs.get(i).getConfig().name;
					entries.put(name, systemConfigs.get(i));
				}
			}
			if (entries != null && entries.size() > 0) {
				requestUpdate();
			}
		}
	}

	/**
	 * 本地数据是否需要更新
	 */
	public final boolean needsUpdate(String sname) {
		// Without a network the answer is false, so cached data is used. For a name recorded by
		// init, the answer is false until server timestamps arrive or when the server sent none
		// for its key. It is true only when the local timestamp sorts before the remote one,
		// ignoring case. Names not recorded by init stay true.
		boolean needsUpdate = true;
		String key = toCacheKey(sname);
		if (key == null) {
			needsUpdate = true;
		} else if (NetworkUtils.isNetworkAvailable(context) == false) {
			needsUpdate = false;
		} else {
			/*
			 * 比较本地与服务端的时间戳
			 */
			if (entries != null && entries.size() != 0) {
				if (entries.containsKey(sname)) {
					if (timestamps == null || timestamps.containsKey(key) == false) {
						needsUpdate = false;
					} else {
						String localTimestamp = getLocalTimestamp(key);
						String remoteTimestamp = timestamps.get(key);
						if (localTimestamp.compareToIgnoreCase(remoteTimestamp) < 0) {
							needsUpdate = true;
						} else {
							needsUpdate = false;
						}
					}
				}
			}

			// Writing the remote timestamp here makes the next call for the same name return
			// false, so callers should reload right after a true result.
			if (needsUpdate) {
				if (timestamps != null) {
					String timestamp = timestamps.get(key);
					SharedPreferences sp = context.getSharedPreferences(
					        "webcache_timestamp", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(key, timestamp);
					editor.commit();
				}
			}
		}
		return needsUpdate;
	}

	private String getLocalTimestamp(String key) {
		SharedPreferences sp = context.getSharedPreferences(
		        "webcache_timestamp", Context.MODE_PRIVATE);
		// The empty-string default means a key never stored sorts below any non-empty remote
		// timestamp.
		return sp.getString(key, "");
	}

	private void requestUpdate() {
		// Only one update request is made per instance; later calls return at once.
		if (updater != null)
			return;
		updater = new HttpRequest(AppConfig.getInstance(context).getParams()
		        .get("root_path")
		        + "dataupdate", new HttpRequest.Callback() {
			@Override
			public void onResponse(String result) {
				if (result != null) {
					try {
						// The map is replaced before parsing, so a response that fails part-way
						// still keeps the pairs read so far.
						timestamps = new HashMap<String, String>();
						JSONArray items = new JSONArray(result);
						for (int i = 0; i < items.length(); ++i) {
							JSONObject item = items.getJSONObject(i);
							String sname = JsonUtils
							        .get(item, "sname", (String) null);
							String timestamp = JsonUtils.get(item, "timestamp",
							        (String) null);
							if (sname != null && timestamp != null) {
								timestamps.put(sname, timestamp);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (timestamps != null) {
					Iterator<Entry<String, ViewConfig>> iterator = entries
					        .entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, ViewConfig> entry = iterator.next();
						String sname = entry.getKey();
						String key = toCacheKey(sname);
						ViewConfig config = entry.getValue();

						String localTimestamp = getLocalTimestamp(key);
						// The lookup uses the cache key, the same value the request sent under
						// sname, rather than the entry's name.
						String remoteTimestamp = timestamps.get(key);
						if (remoteTimestamp != null) {
							// Invalidation leaves the stored local timestamp alone; only
							// needsUpdate writes it.
							if (localTimestamp.compareToIgnoreCase(remoteTimestamp) < 0) {
								// 有新数据
								config.invalidate();
							}
						}
					}
				}
			}
		});

		HashMap<String, String> params = new HashMap<String, String>();
		JSONArray array = new JSONArray();
		Iterator<Entry<String, ViewConfig>> iterator = entries.entrySet()
		        .iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, ViewConfig> entry = iterator.next();
			String key = toCacheKey(entry.getKey());
			if (key == null)
				continue;

			JSONObject obj = new JSONObject();
			try {
				obj.put("appid", AppConfig.getInstance(context).getAppId());
				obj.put("sname", key);
				array.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The query is a JSON array with one object per entry, holding the app id and the cache
		// key under sname.
		params.put("query", array.toString());
		updater.execute(params);
	}

	/**
	 * Builds the key from StringUtils.getPrefix(sname): the prefix is trimmed and lowercased, and
	 * only its last "/" segment is kept. The rest of sname after the untrimmed prefix is then
	 * appended, so a prefix "Data/News" with remainder "_1" gives "news_1". An empty prefix leaves
	 * just the remainder, and a null or empty name gives "".
	 */
	private static String toCacheKey(String sname) {
		if (sname == null || sname.length() == 0)
			return "";

		String prefix = StringUtils.getPrefix(sname);
		String postfix = sname.substring(prefix.length(), sname.length());

		String lastSegment = null;
		if (prefix != null) {
			prefix = prefix.trim();
			prefix = prefix.toLowerCase();

			String[] segments = prefix.split("/");
			if (prefix.length() > 0 && segments.length > 0 && segments[0] != null) {
				lastSegment = segments[segments.length - 1];
			}
		}

		StringBuffer key = new StringBuffer();
		if (lastSegment != null)
			key.append(lastSegment);
		if (postfix != null)
			key.append(postfix);
		return key.toString();
	}
}
