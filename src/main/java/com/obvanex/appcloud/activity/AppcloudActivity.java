/*
 * Builds the whole screen in onCreate from two asset JSON files. The LayoutHost becomes both the
 * content view and ViewUtils.rootView. A vertical LinearLayout is styled from the page file's
 * "layout" object and filled from its "views" array. A SideMenuLayout is then added to the host
 * before it gets the menu file's data. WebCacheManager.init runs last and is handed
 * MenuAdapter.items, the shared static list of menu entries.
 */
package com.obvanex.appcloud.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.obvanex.appcloud.core.appui.clazz.MenuAdapter;
import com.obvanex.appcloud.core.layout.LayoutHost;
import com.obvanex.appcloud.core.layout.PageLayout;
import com.obvanex.appcloud.core.layout.SideMenuLayout;
import com.obvanex.appcloud.core.layout.webcache.WebCacheManager;
import com.obvanex.appcloud.util.JsonUtils;
import com.obvanex.appcloud.util.ViewFactory;
import com.obvanex.appcloud.util.ViewUtils;

import org.json.JSONObject;

/**
 * The start: shows the page of layout.json and the side menu of sidemenu.json.
 */
public class AppcloudActivity extends Activity {

	public LayoutHost layoutHost;

	public ViewFactory viewFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any layout, since MenuAdapter.getView reaches it through this activity.
		viewFactory = new ViewFactory(this);
		layoutHost = new LayoutHost(this);
		ViewUtils.rootView = layoutHost;
		setContentView(layoutHost);

		JSONObject page = JsonUtils.read(this, "layout.json");
		LinearLayout pageView = new LinearLayout(this);
		pageView.setOrientation(LinearLayout.VERTICAL);
		PageLayout layout = new PageLayout(this);
		layout.setParentView(pageView);
		layout.applyAttributes(page.optJSONObject("layout"));
		layout.loadData(page.optJSONArray("views"));

		JSONObject menu = JsonUtils.read(this, "sidemenu.json");
		SideMenuLayout sideMenu = new SideMenuLayout(this);
		layoutHost.addView(sideMenu);
		sideMenu.setData(menu.optJSONObject("layout"), menu.optJSONArray("views"));

		WebCacheManager.getInstance().init(this, MenuAdapter.items);
	}
}
