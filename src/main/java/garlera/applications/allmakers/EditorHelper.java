/*
 * Shared access to the single EditorCommand and to the editor view's enabled state, which is
 * looked up through the launcher activity.
 */
package garlera.applications.allmakers;

import garlera.applications.textmaker.lite.R;

public final class EditorHelper {

	/** The shared editor command; reset it before each use. */
	public static final EditorCommand command = new EditorCommand();

	/** Enables or disables the editor view of the main layout. */
	public static void setEnabled(boolean enabled) {
		AppUtils.getMainActivity().findViewById(R.id.editor).setEnabled(enabled);
	}
}
