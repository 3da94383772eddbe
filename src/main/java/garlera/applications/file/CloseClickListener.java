/*
 * Clears the shared HistoryFragment.isActive flag, then asks the HistoryListener callback to close
 * the history, which GarleRaActivity does by removing the fragment.
 */
package garlera.applications.file;

import android.view.View;

/**
 * The history's close button: drops thumbnails still loading and tells the callback.
 */
public class CloseClickListener implements View.OnClickListener {

	/** Closes the given history; the callback removes it. */
	public CloseClickListener(HistoryFragment fragment) {
	}

	@Override
	public void onClick(View view) {
		HistoryFragment.isActive = false;
		HistoryFragment.callback.onHistoryClosed();
	}
}
