/*
 * History view ids from the lite build's R class, used by shared code such as LayoutListener to
 * find the history list.
 */
package garlera.applications.allmakers;

import garlera.applications.textmaker.lite.R;

public final class ViewIds {
	public static final int historyList = R.id.history_list;
	public static final int historyActionButton = R.id.history_action_button;
	public static final int historyTitle = R.id.history_title;
	public static final int historySubtitle = R.id.history_subtitle;
	public static final int historyCloseButton = R.id.history_close_button;
}
