/*
 * Scrolls one row sideways, with the menu at menuWidth and every other page at full screen width.
 * refresh only raises showContent and requests a layout. The next onLayout scrolls by menuWidth
 * and lowers the flag, so the page after the menu starts at the left edge once, while later
 * layouts leave the scroll position alone.
 */
package com.obvanex.appcloud.core.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Lays its pages side by side: the menu first, then the content page as wide as the screen.
 */
public final class MineHorizontalScrollView extends HorizontalScrollView {

	private int menuWidth = 0;

	private boolean showContent = false;

	public MineHorizontalScrollView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * The menu widens with its cell count, leaving a part of the content page in view: cells /
	 * (cells + 1) of the screen. The menu takes no focus, which would scroll it into view.
	 */
	public void setViews(View[] pages, View menu, int cells) {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Example: 2 cells on a 1080 px screen give 1080 * 2 / 3 = 720 px, leaving 360 px of the
		// next page in view.
		menuWidth = screenWidth * cells / (cells + 1);
		menu.setFocusable(false);
		LinearLayout row = new LinearLayout(getContext());
		for (View page : pages) {
			int width = page == menu ? menuWidth : screenWidth;
			row.addView(page, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		addView(row);
		refresh();
	}

	/** Lays the pages out again and shows the content page. */
	public void refresh() {
		showContent = true;
		requestLayout();
	}

	/** Whether the last page is fully shown */
	public boolean isAtEnd() {
		// Needs setViews first: before it, getChildAt(0) is null.
		return getScrollX() + getWidth() >= getChildAt(0).getWidth();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (showContent) {
			showContent = false;
			scrollTo(menuWidth, 0);
		}
	}
}
