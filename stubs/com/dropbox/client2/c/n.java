/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2.c;

/** The access type of an app. */
public enum n {
	/**
	 * Lacks APP_FOLDER, the other access type in Dropbox.
	 */
	DROPBOX
}
