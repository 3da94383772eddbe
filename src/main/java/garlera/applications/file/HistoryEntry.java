/*
 * Immutable record of one history document. The thumbnail ImageView is built in the constructor
 * from the fragment's activity, so the fragment must already be attached at that point.
 */
package garlera.applications.file;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A recent document: its name, both paths and its thumbnail.
 */
public class HistoryEntry {

	public final String name;
	public final String path;
	public final String secondPath;
	public final ImageView thumbnail;

	public HistoryEntry(HistoryFragment fragment, String name, String path, String secondPath,
			Drawable drawable) {
		this.name = name;
		this.path = path;
		this.secondPath = secondPath;
		thumbnail = new ImageView(fragment.getActivity());
		thumbnail.setImageDrawable(drawable);
	}
}
