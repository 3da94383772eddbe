/*
 * Supplies the build-specific pieces of the launcher: the inflated history layout, and whether the
 * history opens at launch, which GarleRaActivity checks in onCreate.
 */
package garlera.applications.allmakers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import garlera.applications.textmaker.lite.R;

/**
 * The views and options of this build of the app.
 */
public class AppController {

	public View createHistoryView(LayoutInflater inflater, ViewGroup container) {
		// With attachToRoot false the container only supplies layout parameters, and the caller
		// adds the returned view itself.
		return inflater.inflate(R.layout.history, container, false);
	}

	/** The lite build always shows the history at start. */
	public boolean isHistoryEnabled() {
		return true;
	}
}
