/*
 * Writes errors to the Android log as "level/code kind: message", so report(0, 0, "IOException",
 * "x") logs "0/0 IOException: x".
 */
package garlera.applications.allmakers;

import android.util.Log;

public final class ErrorReporter {

	public static void report(int level, int code, String kind, String message) {
		Log.e("ErrorReporter", level + "/" + code + " " + kind + ": " + message);
	}
}
