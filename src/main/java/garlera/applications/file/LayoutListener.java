/*
 * Global layout callback that squares each row's thumbnail to the list height minus that row's
 * name height. It unregisters only after a pass in which the list had been measured.
 */
package garlera.applications.file;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import garlera.applications.allmakers.ViewIds;

/**
 * Once the history list has its size, fits each entry's thumbnail to the list's height, then
 * removes itself.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final HistoryFragment fragment;

	public LayoutListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		ViewGroup list = (ViewGroup) fragment.rootView.findViewById(ViewIds.historyList);
		// Before the list is measured its height is 0, and returning keeps the listener for the
		// next layout pass.
		if (list.getHeight() == 0) {
			return;
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			HistoryEntryView item = (HistoryEntryView) list.getChildAt(i);
			// For example, a 200 px list with a 40 px name gives 160 × 160. The size stays at
			// least 1 px even when the name fills the whole height.
			int size = Math.max(1, list.getHeight() - item.nameView.getHeight());
			item.entry.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		}
		fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
