/*
 * Builds a vertical LinearLayout inside a ScrollView in its constructor and adds that ScrollView
 * as its only child. Both are exposed as final fields so other code can add pages to
 * containerLayout and move contentView.
 */
package com.obvanex.appcloud.core.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The activity's root view. Its child contentView scrolls containerLayout, which holds the pages.
 */
public final class LayoutHost extends FrameLayout {

	public final LinearLayout containerLayout;

	public final View contentView;

	public LayoutHost(Context context) {
		super(context);
		containerLayout = new LinearLayout(context);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(containerLayout);
		contentView = scrollView;
		addView(contentView);
	}
}
