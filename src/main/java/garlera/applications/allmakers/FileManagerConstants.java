/*
 * Integer provider ids kept in one place; only Dropbox has one.
 */
package garlera.applications.allmakers;

/** Provider ids of the file dialog's plug-ins. */
public final class FileManagerConstants {
	public static final int DROPBOX = 1;
}
