/*
 * Static helpers that reach Android through the launcher activity's static instance: toasts, a
 * connectivity check, date formatting, backup path naming and debug logging. The activity-based
 * ones need GarleRaActivity.onCreate to have run first.
 */
package garlera.applications.allmakers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Date;

public final class AppUtils {

	public static GarleRaActivity getMainActivity() {
		return GarleRaActivity.getInstance();
	}

	public static void showMessage(String text) {
		Toast.makeText(getMainActivity(), text, Toast.LENGTH_LONG).show();
	}

	public static void showResourceMessage(int id) {
		showMessage(getMainActivity().getString(id));
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getMainActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the NetworkInfo is null, and that counts as offline.
		return info != null && info.isConnected();
	}

	public static String formatDate(long time) {
		// Short date and short time in the device's default locale.
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time));
	}

	/** The path with its extension replaced by ".bak", e.g. "/docs/a.txt" gives "/docs/a.bak". */
	public static String getBackupPath(String path) {
		int dot = path.lastIndexOf('.');
		// A dot at or before the last slash belongs to a folder name, so "/my.dir/file" gives
		// "/my.dir/file.bak". With no dot at all lastIndexOf gives -1, and ".bak" is appended to
		// the whole path.
		if (dot <= path.lastIndexOf('/')) {
			dot = path.length();
		}
		return path.substring(0, dot) + ".bak";
	}

	public static void debugMessage(String text) {
		Log.d("GarleRa", text);
	}
}
