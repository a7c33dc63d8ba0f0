/*
 * Abstract base for page layouts owned by an AppcloudActivity. The constructor takes the
 * activity's layout host, view factory and container, and setParentView supplies the view to
 * style. applyAttributes reads a JSON attribute object into LayoutAttrs, then applies background
 * color, background image and visibility to that view. Subclasses fill in content through
 * loadData. setParentView must be called before applyAttributes gets a non-null object, since the
 * styling steps use parentView directly.
 */
package com.obvanex.appcloud.core.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvanex.appcloud.net.ImageDownloader;
import com.obvanex.appcloud.activity.AppcloudActivity;
import com.obvanex.appcloud.util.ColorUtils;
import com.obvanex.appcloud.util.ImageLoader;
import com.obvanex.appcloud.util.JsonUtils;
import com.obvanex.appcloud.util.ViewFactory;
import com.obvanex.appcloud.util.ViewUtils;
import com.obvanex.appcloud.core.style.LayoutAttrs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 布局基类
 * <p>
 * 抽象的布局类
 * 
 * 
 */
public abstract class BaseLayout {
	public static interface Callback {
		void onResult(String identifier, String jsonString);
	}

	/**
	 * Fixed spans of two columns and one row; being final, neither subclasses nor configs change
	 * them.
	 */
	protected final int columnSpan = 2, rowSpan = 1;

	protected int index = -1;

	protected AppcloudActivity activity;

	protected LayoutHost pageView;

	protected ViewFactory viewFactory;

	protected LayoutAttrs attrs;

	protected boolean initialized = false;

	private boolean attached = false;

	private ViewGroup parentView;

	protected LinearLayout container;

	/**
	 * The context must be an AppcloudActivity; any other context fails the cast with
	 * ClassCastException.
	 */
	public BaseLayout(Context context) {
		activity = (AppcloudActivity) context;

		pageView = activity.layoutHost;

		viewFactory = activity.viewFactory;

		attrs = new LayoutAttrs(context);

		container = activity.layoutHost.containerLayout;
	}

	public final void setParentView(ViewGroup parent) {
		parentView = parent;
	}

	/**
	 * 应用布局文件中的属性
	 * 
	 * @param obj 布局属性
	 */
	public void applyAttributes(JSONObject obj) {
		// A null object leaves attrs and the parent view untouched.
		if (obj != null) {
			// Each key is read with the current attrs value as its default, so keys missing from
			// obj keep what was set before.
			attrs.singleton = JsonUtils.get(obj, "singleton", attrs.singleton);
			attrs.identifier = JsonUtils.get(obj, "identifier",
					attrs.identifier);

			attrs.type = JsonUtils.get(obj, "type", attrs.type);
			
			// bgColor is parsed only when the key is present, so an absent key keeps the earlier
			// color.
			if(obj.has("bgColor")){
				attrs.bgColor = ColorUtils.parseColor(JsonUtils.get(obj,
						"bgColor", (String)null));
			}
				
			
			
			attrs.bgImg = JsonUtils.get(obj, "bgImg", attrs.bgImg);

			attrs.height = JsonUtils.get(obj, "height", attrs.height);
			// The configured height is converted to pixels before it is used to scale the
			// background image.
			attrs.height = ViewUtils.toPx(attrs.height);
			attrs.visible = JsonUtils.get(obj, "visible", attrs.visible);

			attrs.row = JsonUtils.get(obj, "row", attrs.row);
			attrs.column = JsonUtils.get(obj, "column", attrs.column);
			attrs.layout = JsonUtils.get(obj, "layout", attrs.layout);

			attrs.align = JsonUtils.get(obj, "align", attrs.align);

			attrs.enable = JsonUtils.get(obj, "enable", attrs.enable);

			attached = true;
		
			// The background color is applied unless it is -2.
			if (-2 != attrs.bgColor)
				ViewUtils.setBackgroundColor(parentView, attrs.bgColor);
			
			/*
			 * 背景图片
			 */
			if (attrs.bgImg != null && attrs.bgImg.length() > 0) {
				if (attrs.bgImg != null && attrs.bgImg.trim().length() != 0) {
					// A bitmap already held by ImageLoader is used at once, scaled to the layout
					// height. ImageDownloader starts only when there is none, and its callback
					// swaps in the downloaded bitmap.
					Bitmap bitmap = ImageLoader.getInstance(activity).getBitmap(attrs.bgImg);
					
					parentView.setBackgroundDrawable(new BitmapDrawable(
			                activity.getResources(), ViewUtils.resize(bitmap, 0, attrs.height)));				

					if (bitmap == null) {
						new ImageDownloader(activity, parentView, bitmap == null, 0, 0,
								false, new ImageDownloader.Callback() {

									@Override
									public void onNewBitmap(Bitmap bitmap,
											Object[] params) {
										// 下载完成后设为布局背景
										if (bitmap != null) {
											parentView.setBackgroundDrawable(new BitmapDrawable(
													activity.getResources(),
													ViewUtils.resize(bitmap, 0, attrs.height)));
										}
									}

								}).execute(attrs.bgImg);
					}
				}
			}	
			// Visibility is applied last, then a layout pass is requested so the changes show.
			ViewUtils.setVisible(parentView, attrs.visible);
			ViewUtils.requestLayout();
		}
	}

	/**
	 * 获取parentView对象
	 */
	public final ViewGroup getParentView() {
		return parentView;
	}

	public abstract void loadData(JSONArray array);
}
