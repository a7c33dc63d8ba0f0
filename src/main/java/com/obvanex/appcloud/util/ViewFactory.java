/*
 * Turns a ViewConfig into a view for MenuAdapter and PageLayout. Only viewAttrs.name is read,
 * drawn in white with 8 dp padding on every side, which toPx makes 16 px at density 2.
 */
package com.obvanex.appcloud.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obvanex.appcloud.core.layout.ViewConfig;

public final class ViewFactory {

	private final Context context;

	public ViewFactory(Context context) {
		this.context = context;
	}

	/** A text view showing the name */
	public View createView(ViewConfig config) {
		TextView view = new TextView(context);
		view.setText(config.viewAttrs.name);
		view.setTextColor(Color.WHITE);
		int padding = ViewUtils.toPx(8);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}
}
