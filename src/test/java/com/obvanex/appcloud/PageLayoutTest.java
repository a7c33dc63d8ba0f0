/*
 * Checks PageLayout both through the real startup and on pages built directly from attribute JSON,
 * reading the outcome from the parent view's children, background and visibility.
 */
package com.obvanex.appcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvanex.appcloud.activity.AppcloudActivity;
import com.obvanex.appcloud.core.layout.PageLayout;
import com.obvanex.appcloud.util.ViewUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageLayoutTest {

	@Test
	public void startShowsThePageOnItsDownloadedBackground() {
		AppcloudActivity activity = AppLauncher.start();
		ViewGroup page = (ViewGroup) activity.layoutHost.containerLayout.getChildAt(0);
		assertEquals(2, page.getChildCount());
		assertEquals("Welcome to iMusic", ((TextView) page.getChildAt(0)).getText().toString());
		Bitmap background = ((BitmapDrawable) page.getBackground()).getBitmap();
		// Height 120 dp and width twice that: the downloaded background is scaled to the requested
		// height with a 2:1 shape.
		assertEquals(ViewUtils.toPx(120), background.getHeight());
		assertEquals(2 * ViewUtils.toPx(120), background.getWidth());
		assertEquals(View.VISIBLE, page.getVisibility());
	}

	@Test
	public void attributesGiveColorVisibilityAndTheCachedImage() throws Exception {
		AppcloudActivity activity = AppLauncher.start();
		// The org.json parser accepts keys without quotes and single-quoted strings.
		ViewGroup page = layout(activity, "{bgColor: '#80FF0000', visible: false}");
		assertEquals(0x80FF0000, ((ColorDrawable) page.getBackground()).getColor());
		assertEquals(View.GONE, page.getVisibility());

		// An unparsable color leaves no background at all, and a non-boolean visible is ignored.
		assertNull(layout(activity, "{bgColor: 'red-ish', visible: 'no'}").getBackground());

		// downloaded at the start, so taken from the cache at once
		page = layout(activity, "{bgImg: 'http://127.0.0.1:8765/page.png', height: 60}");
		assertEquals(ViewUtils.toPx(60), ((BitmapDrawable) page.getBackground()).getBitmap().getHeight());
		assertEquals(View.VISIBLE, page.getVisibility());
	}

	private static ViewGroup layout(AppcloudActivity activity, String attributes) throws Exception {
		PageLayout layout = new PageLayout(activity);
		layout.setParentView(new LinearLayout(activity));
		layout.applyAttributes(new JSONObject(attributes));
		// loadData is not called, so the parent is styled but never attached to a container.
		return layout.getParentView();
	}
}
