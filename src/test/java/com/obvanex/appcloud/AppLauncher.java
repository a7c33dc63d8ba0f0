/*
 * A test helper plus one test. start installs a paused executor for AsyncTask before building the
 * activity, so the tasks started in onCreate queue up. settle alternates between idling the main
 * looper, where onPostExecute runs, and running the queued tasks, since each side can give the
 * other new work. launch draws the decor view at its laid-out size.
 */
package com.obvanex.appcloud;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obvanex.appcloud.activity.AppcloudActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part: starts AppcloudActivity, lets its downloads and the server's reply land and
 * saves the screen as target/screen.png. Run alone: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	private static PausedExecutorService background;

	/** Starts the activity; settle() then lets its background work land. */
	public static AppcloudActivity start() {
		background = new PausedExecutorService();
		// Must precede buildActivity, or the tasks started during setup would run on the default
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		AppcloudActivity activity = Robolectric.buildActivity(AppcloudActivity.class).setup().get();
		settle();
		return activity;
	}

	/** Runs the queued background tasks and the main looper until both are idle, 20 rounds at most. */
	public static void settle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Returning 0 means nothing was queued after the looper was just drained; after 20
			// rounds it returns without failing even if work remains.
			if (background.runAll() == 0)
				return;
		}
	}

	@Test
	public void launch() throws Exception {
		View screen = start().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
