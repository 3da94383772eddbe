/*
 * Launcher activity that builds the app's main object on start, may lay the history fragment over
 * the editor, and acts as the HistoryListener that opens the chosen document and then removes the
 * history. On resume it finishes a cloud login started from the file dialog, and afterLoginCloud
 * shows that dialog again. AppUtils and MainGarleRaClass use its static instance to find views and
 * the settings file name.
 */
package garlera.applications.allmakers;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import java.io.File;

import garlera.applications.engine.DocumentEngine;
import garlera.applications.file.HistoryFragment;
import garlera.applications.filemanager.FileManager;
import garlera.applications.textmaker.lite.R;

/**
 * The launcher activity: the editor with the comment strip, and the history of recent documents
 * shown over it at start.
 */
public class GarleRaActivity extends Activity implements HistoryListener {

	private static GarleRaActivity instance;

	public static GarleRaActivity getInstance() {
		return instance;
	}

	/** The settings file in getFilesDir(): Key=Value lines, each ended by CRLF. */
	public String getSettingsFileName() {
		return "settings.ini";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before new MainGarleRaClass, because reading the settings there asks
		// getInstance() for the settings file name.
		instance = this;
		// The layout must be set before the fragment is added, since history_container is one of
		// its views.
		setContentView(R.layout.main);
		new MainGarleRaClass(this);
		if (MainGarleRaClass.apc.isHistoryEnabled()) {
			getFragmentManager().beginTransaction()
					.add(R.id.history_container, new HistoryFragment()).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A login started from the file dialog ends when the sign-in screen has returned here.
		FileManager fileManager = MainGarleRaClass.thisClass.fileManager;
		// fileManager stays null until a file dialog has been opened.
		if (fileManager != null && fileManager.plugin.isLoginPending()) {
			fileManager.plugin.finishLogin();
		}
	}

	/** Shows the file dialog again once a cloud login has ended. */
	public void afterLoginCloud() {
		FileManager fileManager = MainGarleRaClass.thisClass.fileManager;
		if (fileManager != null && !fileManager.isShowing()) {
			fileManager.show();
		}
	}

	/** Opens a document in the engine; the title shows its name. */
	public void openDocument(String path) {
		// When the open fails, the title keeps its former text.
		if (DocumentEngine.open(path)) {
			setTitle(new File(path).getName());
		}
	}

	private void removeHistory() {
		Fragment history = getFragmentManager().findFragmentById(R.id.history_container);
		if (history != null) {
			getFragmentManager().beginTransaction().remove(history).commit();
		}
		// The editor is enabled whether or not a history fragment was found.
		EditorHelper.setEnabled(true);
	}

	@Override
	public void onHistoryEntrySelected(String path, String secondPath) {
		openDocument(path);
		removeHistory();
	}

	@Override
	public void onHistoryClosed() {
		removeHistory();
	}
}
