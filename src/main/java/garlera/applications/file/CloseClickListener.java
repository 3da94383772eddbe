package garlera.applications.file;

import android.view.View;

/**
 * The history's close button: drops thumbnails still loading and tells the callback.
 */
public class CloseClickListener implements View.OnClickListener {

	private final HistoryFragment fragment;

	public CloseClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		HistoryFragment.isActive = false;
		HistoryFragment.callback.onHistoryClosed();
	}
}
