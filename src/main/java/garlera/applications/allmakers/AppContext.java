/*
 * Holds the running Application in a static field, set in onCreate, so code without a Context can
 * reach resources and the files folder.
 */
package garlera.applications.allmakers;

import android.app.Application;

/**
 * The application of the manifest.
 */
public class AppContext extends Application {

	private static AppContext instance;

	/** Build variant: "lite" in this build. */
	public String variant = "lite";

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
