/*
 * Vertical row that adds the entry's own thumbnail view, so one entry can sit in only one row at a
 * time. LayoutListener reads nameView to size the thumbnail.
 */
package garlera.applications.file;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the history: the entry's thumbnail above its name. A click opens the entry.
 */
public class HistoryEntryView extends LinearLayout implements View.OnClickListener {

	final HistoryEntry entry;
	final TextView nameView;
	private final HistoryFragment fragment;

	public HistoryEntryView(HistoryFragment fragment, Activity activity, HistoryEntry entry) {
		super(activity);
		this.fragment = fragment;
		this.entry = entry;
		setOrientation(VERTICAL);
		addView(entry.thumbnail);
		nameView = new TextView(activity);
		nameView.setText(entry.name);
		addView(nameView);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The row is recorded on the fragment before the callback runs, because the callback may
		// remove the history.
		fragment.selectedItem = this;
		HistoryFragment.callback.onHistoryEntrySelected(entry.path, entry.secondPath);
	}
}
