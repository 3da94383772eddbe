/*
 * Test helper that writes the settings file and resets DropboxFileManager's static dropboxApi
 * field by reflection. It then takes GarleRaActivity through create, start and resume, and runs
 * the main looper until it is idle.
 */
package garlera.applications;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import garlera.applications.allmakers.GarleRaActivity;
import garlera.applications.filemanager.dropbox.DropboxFileManager;

/** Starts the app as Android starts it, on a settings file of the test's. */
public final class TestApp {

	/**
	 * The Dropbox key pair, u1 and s1, in settings format, each line ending with CRLF as
	 * writeKeyToken writes it.
	 */
	public static final String KEYS = "DropboxUkey=u1\r\nDropboxSkey=s1\r\n";

	/** The activity of the last start. */
	public static ActivityController<GarleRaActivity> controller;

	public static File settingsFile() {
		// Must name the same file as GarleRaActivity.getSettingsFileName.
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.ini");
	}

	public static String settings() throws Exception {
		return new String(Files.readAllBytes(settingsFile().toPath()), StandardCharsets.UTF_8);
	}

	/** Writes the settings file (none for null) and starts the launcher activity in a new process. */
	public static ActivityController<GarleRaActivity> start(String settings) throws Exception {
		// Background work of AsyncTasks such as ThumbnailLoader runs inline, but their results
		// still wait on the main looper, hence the idle call.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		if (settings != null) {
			Files.write(settingsFile().toPath(), settings.getBytes(StandardCharsets.UTF_8));
		}
		Field api = DropboxFileManager.class.getDeclaredField("dropboxApi");
		api.setAccessible(true);
		// Sets the static field to null, so each start begins without the previous test's API
		// object.
		api.set(null, null);
		controller = Robolectric.buildActivity(GarleRaActivity.class).setup();
		idle();
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
