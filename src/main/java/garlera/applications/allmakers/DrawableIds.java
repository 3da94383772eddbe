/*
 * Re-exports drawable ids of the lite build's R class, so shared packages need not import it.
 */
package garlera.applications.allmakers;

import garlera.applications.textmaker.lite.R;

public final class DrawableIds {
	public static final int defaultThumbnail = R.drawable.default_thumbnail;
	public static final int historyItemBackground = R.drawable.history_item_background;
}
