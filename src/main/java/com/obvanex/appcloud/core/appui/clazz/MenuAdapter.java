/*
 * Turns a JSON array of menu entries into ViewConfig objects, numbers each with its array
 * position, and lets the activity's ViewFactory draw them. The list is static, so every adapter
 * shares it, and the last setData on any instance decides what getCount, getView and outside
 * readers of MenuAdapter.items see.
 */
package com.obvanex.appcloud.core.appui.clazz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvanex.appcloud.activity.AppcloudActivity;
import com.obvanex.appcloud.core.layout.ViewConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class MenuAdapter extends BaseAdapter {

	public static List<ViewConfig> items = new ArrayList<ViewConfig>();

	private final AppcloudActivity activity;

	public MenuAdapter(AppcloudActivity activity) {
		this.activity = activity;
	}

	public void setData(JSONArray array) {
		// Cleared first, so a repeat call replaces the entries rather than appending to them; a
		// null array throws at array.length().
		items.clear();
		for (int i = 0; i < array.length(); i++) {
			ViewConfig config = new ViewConfig(activity);
			config.applyAttributes(array.optJSONObject(i));
			config.viewAttrs.index = i;
			items.add(config);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return activity.viewFactory.createView(items.get(position));
	}
}
