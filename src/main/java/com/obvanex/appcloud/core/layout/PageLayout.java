/*
 * Adds one ViewFactory view per array entry to the parent view, in order, then adds the filled
 * parent to the container; setParentView must come first, and a null array throws.
 */
package com.obvanex.appcloud.core.layout;

import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONArray;

/**
 * Shows the layout file's views in the parent view, which goes into the container.
 */
public final class PageLayout extends BaseLayout {

	public PageLayout(Context context) {
		super(context);
	}

	@Override
	public void loadData(JSONArray array) {
		ViewGroup parent = getParentView();
		for (int i = 0; i < array.length(); i++) {
			ViewConfig config = new ViewConfig(activity);
			config.applyAttributes(array.optJSONObject(i));
			parent.addView(viewFactory.createView(config));
		}
		container.addView(parent);
	}
}
