/*
 * Implemented by GarleRaActivity. HistoryEntryView and CloseClickListener call it through
 * HistoryFragment.callback.
 */
package garlera.applications.allmakers;

/**
 * Told by the history screen when an entry was chosen or the history was closed.
 */
public interface HistoryListener {

	void onHistoryEntrySelected(String path, String secondPath);

	void onHistoryClosed();
}
