/*
 * Side menu view: setData turns a layout config and a list of view configs into a grid of menu
 * items. It then puts that grid and the host's content view into a MineHorizontalScrollView, so
 * the menu sits beside the page content. The view configs reach MenuAdapter sorted by viewId.
 * refresh and isAtEnd forward to the scroll view once it exists, and findIndexByName searches
 * MenuAdapter's static item list.
 */
package com.obvanex.appcloud.core.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.obvanex.appcloud.net.ImageDownloader;
import com.obvanex.appcloud.activity.AppcloudActivity;
import com.obvanex.appcloud.app_imusicapp3374.R;
import com.obvanex.appcloud.util.ImageLoader;
import com.obvanex.appcloud.util.JsonUtils;
import com.obvanex.appcloud.util.StringUtils;
import com.obvanex.appcloud.core.appui.clazz.MenuAdapter;
import com.obvanex.appcloud.core.style.ViewStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SideMenuLayout extends FrameLayout {

	// 目前的菜单类型
	public static String menuType = "sidemenu";

	private MenuAdapter adapter;
	AppcloudActivity activity;

	/*
	 * 列数设置
	 */
	int columnCount = 1;

	public int itemCount = 0;

	/** 背景图片 */
	public String bgImage = "";

	public ViewStyle viewStyle;
	private GridView gridView = null;
	private MineHorizontalScrollView scrollView = null;

	/**
	 * The context must be an AppcloudActivity, or the cast fails.
	 */
	public SideMenuLayout(Context context) {
		super(context);
		activity = (AppcloudActivity) context;
		viewStyle = new ViewStyle(activity);
		setBackgroundDrawable(null);
	}

	/**
	 * 设置菜单文件数据
	 */
	public final void setData(JSONObject layoutConfig, JSONArray viewConfigs) {

		/*
		 * 取第一个view的配置
		 */
		JSONObject configJSON = null;
		// An empty viewConfigs makes getJSONObject(0) throw. The exception is caught, so
		// columnCount stays 1, itemCount stays 0 and no background image is read.
		try {
			configJSON = viewConfigs.getJSONObject(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (configJSON != null) {
			ViewConfig config = new ViewConfig(activity);
			config.applyAttributes(configJSON);

			// columnCount and bgImage come from layoutConfig, but they are read only when a first
			// view config exists.
			columnCount = JsonUtils.get(layoutConfig, "column", columnCount);

			itemCount = config.getItemCount();

			/*
			 * 背景图
			 */
			bgImage = JsonUtils.get(layoutConfig, "bgImg", bgImage);
		}

		// 创建adapter
		adapter = new MenuAdapter(activity);
		// sortByViewId reorders viewConfigs in place, so the caller's array ends up sorted too.
		adapter.setData(sortByViewId(viewConfigs));

		// The grid, scroll view and background are built only on the first call; later calls just
		// create a new adapter.
		if (gridView == null) {
			if (gridView == null) {
				gridView = (GridView) LayoutInflater.from(activity).inflate(
						R.layout.sidemenu_gridview, null);
				gridView.setHorizontalSpacing(0);
				gridView.setVerticalSpacing(0);
				gridView.setBackgroundDrawable(null);
				gridView.setBackgroundColor(Color.TRANSPARENT);
				gridView.setVerticalScrollBarEnabled(false);
				gridView.setHorizontalScrollBarEnabled(false);
				gridView.setNumColumns(columnCount);
				gridView.setAdapter(adapter);
			}
			if (scrollView == null) {
				scrollView = new MineHorizontalScrollView(activity);
				gridView.setBackgroundColor(Color.TRANSPARENT);

				View[] topViews = new View[2];
				topViews[0] = gridView;
				topViews[1] = activity.layoutHost.contentView;

				// The content view is detached from the layout host here because it is re-parented
				// into the scroll view next to the grid.
				activity.layoutHost.removeView(activity.layoutHost.contentView);

				// The third argument is columnCount times itemCount, so 2 columns and 3 items give
				// 6.
				scrollView.setViews(topViews, gridView, columnCount * itemCount);
				/*
				 * 背景图片
				 */
				if (bgImage != null && bgImage.trim().length() != 0) {
					// A cached bitmap is set at once. ImageDownloader starts only when there is
					// none, and it sets the background if the download yields a bitmap.
					Bitmap bitmap = ImageLoader.getInstance(activity).getBitmap(
							bgImage);
					if (bitmap != null) {
						gridView.setBackgroundDrawable(new BitmapDrawable(
								activity.getResources(), bitmap));
					}
					if (bitmap == null) {
						new ImageDownloader(activity, gridView, bitmap == null, 0, 0,
								false, new ImageDownloader.Callback() {

									@Override
									public void onNewBitmap(Bitmap bitmap,
											Object[] params) {
										// 下载完成后设为菜单背景
										if (bitmap != null) {
											gridView.setBackgroundDrawable(new BitmapDrawable(
													activity.getResources(), bitmap));
										}
									}

								}).execute(bgImage);
					}
				}
			}
			addView(scrollView);
		}
	}

	/**
	 * Exchange sort by integer viewId: each position i is compared with every later position and
	 * swapped whenever the later id is smaller. For ids [3,1,2], i=0 swaps with 1 to give [1,3,2],
	 * then i=1 swaps 3 and 2 to give [1,2,3]. A missing or non-numeric viewId throws; the
	 * exception is swallowed and the array comes back sorted only up to that point.
	 */
	private static JSONArray sortByViewId(JSONArray items) {
		try {
			for (int i = 0; i < items.length(); i++) {
				JSONObject a = items.getJSONObject(i);
				int ai = Integer.parseInt(a.get("viewId").toString());

				for (int j = i + 1; j < items.length(); j++) {
					JSONObject b = items.getJSONObject(j);
					int bi = Integer.parseInt(b.get("viewId").toString());
					if (ai > bi) {
						JSONObject tmp = items.getJSONObject(j);
						items.put(j, items.getJSONObject(i));
						items.put(i, tmp);
						// After a swap, ai holds the new value at position i, so later comparisons
						// use it.
						ai = bi;
					}
				}
			}
		} catch (Exception ex) {
		}

		return items;
	}

	public final void refresh() {
		if (scrollView != null) {
			// Posted to the UI thread, so callers may be on any thread; before setData has built
			// the scroll view, nothing happens.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					scrollView.refresh();
				}
			});
		}
	}

	/**
	 * 判断是否已经显示最末尾
	 */
	public final boolean isAtEnd() {
		if (scrollView == null)
			return false;
		return scrollView.isAtEnd();
	}

	/**
	 * Returns the viewAttrs.index of the first item whose non-empty name matches name under
	 * StringUtils.matches, or -1 when none does.
	 */
	public static int findIndexByName(String name) {
		int index = -1;
		for (int i = 0; i < MenuAdapter.items.size(); i++) {
			ViewConfig config = MenuAdapter.items.get(i);
			String nameStr = config.viewAttrs.name;
			if (nameStr != null && nameStr.length() > 0
					&& StringUtils.matches(name, nameStr)) {
				index = config.viewAttrs.index;
				break;
			}
		}
		return index;
	}
}
