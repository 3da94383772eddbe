/*
 * The contract the file dialog drives. FileManager creates one plug-in, calls listDirectory,
 * login, logout, onItemSelected and openFile on it, and reads getName and getAccountLabel.
 * GarleRaActivity calls isLoginPending and finishLogin on resume.
 */
package garlera.applications.filemanager;

import android.view.View;

import java.io.File;
import java.util.Vector;

/**
 * A file system of the file dialog. Paths carry the plug-in's name before them.
 */
public interface FileSystemPlugin {

	void delete(View view, String path);

	void rename(View view, String oldpath, String newpath);

	void openFile(String path);

	void onItemSelected(String path, int id, String name);

	void upload(String uploadpath, File file, boolean overwrite);

	void listDirectory(BrowseRequest request);

	boolean createFolder(String parent, String newdir);

	/**
	 * FileDialogTest expects a case-insensitive match on item names, so "report.txt" finds
	 * "Report.TXT".
	 */
	boolean fileExists(String name, Vector<String[]> in, String dir);

	String getName();

	String getDisplayPath(String path);

	String getCurrentDir();

	boolean isValidDir(String curDir);

	boolean supportsFolders();

	boolean canOpen(String path);

	void login();

	void logout();

	boolean isLoggedIn();

	String getAccountLabel();

	String[] getLoginFields();

	boolean isLocal();

	boolean isRemote();

	boolean hasParentList();

	void finishLogin();

	boolean isLoginPending();

	int getProviderId();
}
