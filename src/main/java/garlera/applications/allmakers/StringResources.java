/*
 * Maps the lite build's string resource ids to constants for shared code, such as the file
 * dialog's messages. FileManager.getString and AppUtils.showResourceMessage turn an id into text.
 */
package garlera.applications.allmakers;

import garlera.applications.textmaker.lite.R;

public final class StringResources {
	public static final int NO_CONNECTION = R.string.no_connection;
	public static final int LOGIN_LABEL = R.string.login_label;
	public static final int LOGOUT_LABEL = R.string.logout_label;
	public static final int LOADING = R.string.loading;
	public static final int ERROR_TITLE = R.string.error_title;
	public static final int IO_ERROR = R.string.io_error;
	public static final int PARSE_ERROR = R.string.parse_error;
	public static final int DROPBOX_ERROR = R.string.dropbox_error;
	public static final int WRITE_ERROR = R.string.write_error;
	public static final int PARTIAL_FILE_ERROR = R.string.partial_file_error;
	public static final int FILE_SIZE_ERROR = R.string.file_size_error;
}
