/*
 * The constructor runs on every launcher onCreate. It publishes itself and a fresh AppController
 * through static fields, then loads the Dropbox key pair from the settings file. writeKeyToken
 * rewrites that file, keeping every other non-empty line in order and putting the new pair at the
 * end. openFileDialog and cancelFileDialog create, show and dismiss the Dropbox file dialog, which
 * GarleRaActivity checks on resume. Settings are UTF-8 text in the app's files folder, split on
 * CRLF.
 */
package garlera.applications.allmakers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garlera.applications.filemanager.FileManager;
import garlera.applications.filemanager.FileManagerMode;
import garlera.applications.filemanager.dropbox.DropboxFileManager;

/**
 * The program's main object: the activity, its options, the file dialog and the stored Dropbox
 * keys.
 */
public class MainGarleRaClass {

	public static MainGarleRaClass thisClass;
	public static AppController apc;

	/** Dropbox access token pair of the settings file; null while none is stored. */
	public static String mDropboxUkey;
	public static String mDropboxSkey;

	private static final String UKEY = "DropboxUkey=";
	private static final String SKEY = "DropboxSkey=";

	private final GarleRaActivity activity;
	public FileManager fileManager;

	public MainGarleRaClass(GarleRaActivity activity) {
		this.activity = activity;
		thisClass = this;
		apc = new AppController();
		// The keys are cleared first, so a start without stored keys keeps no pair from an earlier
		// instance; when a key line repeats, the last one wins.
		mDropboxUkey = null;
		mDropboxSkey = null;
		for (String line : readSettings()) {
			if (line.startsWith(UKEY)) {
				mDropboxUkey = line.substring(UKEY.length());
			} else if (line.startsWith(SKEY)) {
				mDropboxSkey = line.substring(SKEY.length());
			}
		}
	}

	public GarleRaActivity getActivity() {
		return activity;
	}

	private static File settingsFile() {
		// Needs both AppContext and the launcher's static instance to be set.
		return new File(AppContext.getInstance().getFilesDir(), GarleRaActivity.getInstance().getSettingsFileName());
	}

	/** The lines of the settings file, each ended by CRLF there; none while it is missing. */
	private static List<String> readSettings() {
		List<String> lines = new ArrayList<String>();
		try {
			String text = new String(Files.readAllBytes(settingsFile().toPath()), StandardCharsets.UTF_8);
			// split drops trailing empty strings, so "A=1\r\nB=2\r\n" gives two lines, while an
			// empty file gives one empty line.
			lines.addAll(Arrays.asList(text.split("\r\n")));
		} catch (IOException e) {
			AppUtils.debugMessage("no settings: " + e);
		}
		return lines;
	}

	/** Stores the access token pair of a login, or empties it on logout. */
	public static void writeKeyToken(StorageType type, String ukey, String skey) {
		// The static pair is updated before the file is written, so it holds the new keys even
		// when writing fails.
		mDropboxUkey = ukey;
		mDropboxSkey = skey;
		StringBuilder text = new StringBuilder();
		for (String line : readSettings()) {
			// Example: "HistoryFile1=x\r\nDropboxUkey=u1\r\n" with u2 and s2 becomes
			// "HistoryFile1=x\r\nDropboxUkey=u2\r\nDropboxSkey=s2\r\n".
			if (!line.isEmpty() && !line.startsWith(UKEY) && !line.startsWith(SKEY)) {
				text.append(line).append("\r\n");
			}
		}
		text.append(UKEY).append(ukey).append("\r\n").append(SKEY).append(skey).append("\r\n");
		try {
			Files.write(settingsFile().toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			ErrorReporter.report(0, 0, "IOException", e.getMessage());
		}
	}

	/** Shows the file dialog with the root of Dropbox. */
	public void openFileDialog(FileManagerMode mode) {
		// Each call builds a new dialog and replaces the previous reference.
		fileManager = new FileManager(activity, mode);
		fileManager.show();
		fileManager.browse(DropboxFileManager.displayName);
	}

	/** Closes the file dialog: 1 after a save, 0 after a failure. */
	public void cancelFileDialog(int result) {
		AppUtils.debugMessage("file dialog closed with " + result);
		if (fileManager != null) {
			fileManager.dismiss();
		}
	}
}
