/*
 * Checks the side menu built at startup by walking its view tree: the menu's first child scrolls a
 * row holding the grid and then the host's content view. Each field initializer starts a new
 * activity, because JUnit makes a new test object for every test.
 */
package com.obvanex.appcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.obvanex.appcloud.activity.AppcloudActivity;
import com.obvanex.appcloud.core.layout.SideMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideMenuLayoutTest {

	private final AppcloudActivity activity = AppLauncher.start();
	private final SideMenuLayout menu = (SideMenuLayout) activity.layoutHost.getChildAt(0);
	private final ViewGroup scrollView = (ViewGroup) menu.getChildAt(0);
	private final ViewGroup pages = (ViewGroup) scrollView.getChildAt(0);

	@Test
	public void menuShowsItsItemsByViewIdOnItsBackground() {
		GridView grid = (GridView) pages.getChildAt(0);
		assertSame(activity.layoutHost.contentView, pages.getChildAt(1));
		assertEquals(2, grid.getNumColumns());
		String names = "";
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names += ((TextView) grid.getAdapter().getView(i, null, grid)).getText() + " ";
		assertEquals("Home Songs Radio About ", names);
		assertTrue(grid.getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void contentShowsUntilScrolledAndRefreshBringsItBack() throws Exception {
		// Startup leaves the content page in view; scrolling to 0 brings the menu in.
		assertTrue(menu.isAtEnd());
		scrollView.scrollTo(0, 0);
		assertFalse(menu.isAtEnd());
		// refresh is called from a separate thread; the assertion after settle() shows the scroll
		// back happens once the main looper has run.
		Thread thread = new Thread(menu::refresh);
		thread.start();
		thread.join();
		AppLauncher.settle();
		assertTrue(menu.isAtEnd());
	}

	@Test
	public void findIndexByNameGivesTheItemsPosition() {
		// Positions follow the grid's order, where Radio is third; a name not in it gives -1.
		assertEquals(2, SideMenuLayout.findIndexByName("Radio"));
		assertEquals(-1, SideMenuLayout.findIndexByName("Podcasts"));
	}
}
