/*
 * Console check that starts the launcher under Robolectric on the settings file named by
 * app.settings, or on an empty one. It then prints the window title and every visible, non-empty
 * text, depth first.
 */
package garlera.applications;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garlera.applications.allmakers.GarleRaActivity;

/**
 * Starts the app in its host, Robolectric, and prints the texts that its screen shows (README.md):
 * mvn -q test -Dtest=StartExample -Dapp.settings=FILE -Ddropbox.folder=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		String settings = System.getProperty("app.settings");
		// Without the property an empty string is passed, so an empty settings file is still
		// written.
		GarleRaActivity activity = TestApp.start(settings == null ? ""
				: new String(Files.readAllBytes(Paths.get(settings)), StandardCharsets.UTF_8)).get();
		System.out.println("Title: " + activity.getTitle());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// An invisible or gone view hides its whole subtree, so nothing under it is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their labels and contents print as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
