/*
 * Dialog built in code: an account button that toggles the plug-in's login and logout, a name
 * field shown only in FILE_SAVE mode, and a list filled by showListing. browse records the path
 * and asks the plug-in to list it. The plug-in answers through showListing, onLoginSuccess,
 * refreshAccountState, setSaveName or openFile. One static ProgressDialog is shared by all
 * instances, and showListing ends it.
 */
package garlera.applications.filemanager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;

import garlera.applications.allmakers.AppContext;
import garlera.applications.allmakers.AppUtils;
import garlera.applications.filemanager.dropbox.DropboxFileManager;

/**
 * The file dialog: the account button, in FILE_SAVE mode a name field, and the list of a folder
 * of its plug-in, folders first.
 */
public class FileManager extends Dialog {

	private static ProgressDialog progressDialog;

	public final FileSystemPlugin plugin;
	private final FileManagerMode mode;
	final Button accountButton;
	final EditText nameField;
	final ListView listView;
	private final ArrayAdapter<String> adapter;
	private String shownPath;
	private DirectoryListing listing;

	public FileManager(Activity activity, FileManagerMode mode) {
		super(activity);
		this.mode = mode;
		plugin = new DropboxFileManager(this);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		accountButton = new Button(activity);
		accountButton.setOnClickListener(view -> {
			if (plugin.isLoggedIn()) {
				plugin.logout();
			} else {
				plugin.login();
			}
		});
		layout.addView(accountButton);
		// The field always exists, so setSaveName works in either mode, but only FILE_SAVE adds it
		// to the layout.
		nameField = new EditText(activity);
		if (mode == FileManagerMode.FILE_SAVE) {
			layout.addView(nameField);
		}
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		listView = new ListView(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
		layout.addView(listView);
		setContentView(layout);
		// Called last, once the button exists, to label it from the plug-in's login state.
		refreshAccountState();
	}

	public FileManagerMode getMode() {
		return mode;
	}

	/** Lists a folder, given with the plug-in's name before it. */
	public void browse(String path) {
		shownPath = path;
		plugin.listDirectory(new BrowseRequest(path));
	}

	public void showListing(DirectoryListing listing) {
		this.listing = listing;
		adapter.clear();
		for (String[] item : listing.folders) {
			// Each row reads "name\nextra column", for example "b.txt\n6 bytes | …". Folders are
			// added before files, and onRowClick depends on that order.
			adapter.add(item[0] + "\n" + item[1]);
		}
		for (String[] item : listing.files) {
			adapter.add(item[0] + "\n" + item[1]);
		}
		stopLoading();
	}

	private void onRowClick(int position) {
		// Rows exist only after showListing, so listing is set here. With folder "docs" and file
		// "b.txt" in "Dropbox", row 0 browses "Dropbox/docs" and row 1 calls
		// onItemSelected("Dropbox/b.txt", 1, "b.txt"); the position still counts the folders.
		int folderCount = listing.folders.size();
		String name = position < folderCount ? listing.folders.get(position)[0]
				: listing.files.get(position - folderCount)[0];
		// Built from the listed request, not from shownPath, which a newer browse may already have
		// changed.
		String path = listing.request.path + "/" + name;
		if (position < folderCount) {
			browse(path);
		} else {
			plugin.onItemSelected(path, position, name);
		}
	}

	/** Lists the shown folder again. */
	public void refreshList(boolean reload, String selectName) {
		browse(shownPath);
	}

	/** Downloads a remote file through the plug-in, or opens a local one and closes. */
	public void openFile(String path, String name, String logicalPath) {
		// A path naming an existing local file is opened at once; anything else goes to the
		// plug-in by its logical path.
		if (new File(path).isFile()) {
			AppUtils.getMainActivity().openDocument(path);
			dismiss();
		} else {
			plugin.openFile(logicalPath);
		}
	}

	public void setSaveName(String name) {
		nameField.setText(name);
	}

	public void stopLoading() {
		hideProgress();
	}

	public void onLoginSuccess() {
		browse(plugin.getName());
	}

	public void refreshAccountState() {
		accountButton.setText(plugin.getAccountLabel());
	}

	public static String getString(int id) {
		return AppContext.getInstance().getString(id);
	}

	public static void showProgress(int id) {
		// Any earlier progress dialog is closed first, so at most one is shown.
		hideProgress();
		progressDialog = ProgressDialog.show(AppUtils.getMainActivity(), null, getString(id));
	}

	public static void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
