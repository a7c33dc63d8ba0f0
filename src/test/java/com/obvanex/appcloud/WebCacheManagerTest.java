/*
 * Checks WebCacheManager against the webcache_timestamp preferences and the server's replies.
 * Startup marks menu items whose stored data is older than the server's, and needsUpdate compares,
 * stores and answers per sname. The singleton field is cleared by reflection before each test, so
 * no test sees a manager an earlier one left.
 */
package com.obvanex.appcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.obvanex.appcloud.core.appui.clazz.MenuAdapter;
import com.obvanex.appcloud.core.layout.ViewConfig;
import com.obvanex.appcloud.core.layout.webcache.WebCacheManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebCacheManagerTest {

	private final SharedPreferences timestamps = RuntimeEnvironment.getApplication()
			.getSharedPreferences("webcache_timestamp", Context.MODE_PRIVATE);

	/** A new manager for each test: it asks the server once per instance. */
	@Before
	public void newManager() throws Exception {
		Field instance = WebCacheManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void startInvalidatesWhatIsOlderThanOnTheServer() {
		// Stored before start() so the manager finds it when it compares with the server's reply
		// at startup.
		timestamps.edit().putString("apphome", "20261215000000").commit();
		AppLauncher.start();
		String invalidated = "";
		for (ViewConfig config : MenuAdapter.items)
			invalidated += config.viewAttrs.name + "=" + config.invalidated + " ";
		assertEquals("Home=false Songs=true Radio=true About=false ", invalidated);
	}

	@Test
	public void needsUpdateSavesTheNewerServerTimestamp() {
		AppLauncher.start();
		// The first call saves the server's value under the sname without its "/", so the repeat
		// call finds it current and answers false.
		assertTrue(WebCacheManager.getInstance().needsUpdate("music/radio"));
		assertEquals("20261201120000", timestamps.getString("musicradio", null));
		assertFalse(WebCacheManager.getInstance().needsUpdate("music/radio"));
	}

	@Test
	public void needsUpdateRules() {
		AppLauncher.start();
		WebCacheManager manager = WebCacheManager.getInstance();
		assertFalse("not answered by the server", manager.needsUpdate("about"));
		assertTrue("not registered", manager.needsUpdate("video/new"));
		// With no active network reported, needsUpdate answers false.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		assertFalse("no network", manager.needsUpdate("Music/Songs"));
	}
}
