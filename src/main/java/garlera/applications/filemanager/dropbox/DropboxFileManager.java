/*
 * Connects the generic FileManager to Dropbox. Logical paths such as "Dropbox/docs/a.txt" lose
 * their displayName prefix, and each operation starts an async task on one static API object. That
 * object is built lazily from appKey, appSecret and the token pair held in MainGarleRaClass. Tasks
 * report back through onDirectoryLoaded, onLoadFailed and saveTo, which forward to host. openFile
 * and onItemSelected record fileName and logicalPath for saveTo to reuse, and finishLogin rebuilds
 * the API object once tokens exist.
 */
package garlera.applications.filemanager.dropbox;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dropbox.client2.c.k;
import com.dropbox.client2.c.l;
import com.dropbox.client2.c.n;

import java.io.File;
import java.util.Vector;

import garlera.applications.allmakers.AppUtils;
import garlera.applications.allmakers.FileManagerConstants;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.StorageType;
import garlera.applications.allmakers.StringResources;
import garlera.applications.allmakers.ErrorReporter;
import garlera.applications.filemanager.BrowseRequest;
import garlera.applications.filemanager.DirectoryListing;
import garlera.applications.filemanager.FileManager;
import garlera.applications.filemanager.FileManagerMode;
import garlera.applications.filemanager.FileSystemPlugin;
import garlera.applications.filemanager.LoginState;

/**
 * File manager plug-in for Dropbox.
 */
public class DropboxFileManager implements FileSystemPlugin 
{

	/** The dropbox service API. */
	private static com.dropbox.client2.a_2<com.dropbox.client2.android.a_2> dropboxApi;

	/** Dropbox application key. */
	public static String appKey;

	/** Dropbox application secret. */
	public static String appSecret;

	/** Dropbox access type for this app. */
	private static final n accessType = n.DROPBOX;

	/** Name of this plug-in. */
	public static String displayName = "Dropbox";

	/** Current Dropbox directory. */
	private String currentDir = "/";
	/**
	 * Set by login and cleared by finishLogin; reported through isLoginPending.
	 */
	private boolean loginPending;
	/**
	 * DeleteTask and RenameTask reach this through owner.host to refresh the list.
	 */
	FileManager host;
	public DropboxFileManager(FileManager filemanager) 
	{
		host = filemanager;
	}


	/**
	 * Get the API object.
	 * @return DropboxAPI object
	 */
	public static com.dropbox.client2.a_2<com.dropbox.client2.android.a_2> getApi() 
	{
		// Built on the first call and shared by every instance and task until finishLogin replaces
		// it.
		if (dropboxApi == null)
		{
			com.dropbox.client2.android.a_2 session = buildSession();
			dropboxApi = new com.dropbox.client2.a_2<com.dropbox.client2.android.a_2>(session);
		}
	
		return dropboxApi;
	}

	private static com.dropbox.client2.android.a_2 buildSession() 
	{
		l appKeys;
		com.dropbox.client2.android.a_2 session;
		appKeys = new l(appKey, appSecret);
		
		String[] stored = loadStoredKeys();
		// With a stored token pair the session is created with that token; otherwise it is created
		// without one.
		if (stored != null) 
		{
			k accessToken = new k(stored[0], stored[1]);
			session = new com.dropbox.client2.android.a_2(appKeys, accessType, accessToken);
		} 
		else 
		{
			session = new com.dropbox.client2.android.a_2(appKeys, accessType);
		}
		return session;
	}

	private boolean checkLogin() 
	{
		boolean valid = false;
		String[] stored = loadStoredKeys();
		// After logout the stored keys are empty strings, so stored is non-null but this check
		// still fails.
		if (stored != null && !stored[0].equals("")) 
		{
			valid = true;
		} 
		else 
		{
			AppUtils.debugMessage("Failed user authentication for stored login tokens.");
			host.stopLoading();
		}
		return valid;
	}

	/** Load stored keys. */
	private static String[] loadStoredKeys() 
	{
		// Test to see if we have keys in the property (after having given
		// auth access successfully).
		String ukey = MainGarleRaClass.mDropboxUkey;
		String skey = MainGarleRaClass.mDropboxSkey;
		// Both keys must be non-null; empty strings still count as stored here.
		if (ukey != null && skey != null) 
		{
			return new String[] { ukey, skey };
		}
		return null; // We don't have stored keys.
	}


	@Override
	public final void delete(View view, String path) 
	{
		// displayName "Dropbox" has 7 characters, so "Dropbox/docs/a.txt" becomes "/docs/a.txt".
		String remotePath = path.substring(DropboxFileManager.displayName.length());
		new DeleteTask(this).execute(remotePath);
	}

	@Override
	public final void rename(View view, String oldpath, String newpath) 
	{
		new RenameTask(this).execute(oldpath, newpath);
	}

	/**
	 * fileName and logicalPath are set by openFile or onItemSelected and read later by saveTo,
	 * once the download finishes.
	 */
	private String fileName;
	private String savePath;
	private String logicalPath;
	@Override
	public final void openFile(String path) 
	{
		// When there is no slash, lastIndexOf gives -1, so the whole path becomes fileName.
		int lastSlash = path.lastIndexOf('/');
		fileName = path.substring(lastSlash + 1);
		logicalPath = path;
		String remotePath = path.substring(DropboxFileManager.displayName.length());
		// A failed check stops the host's loading and starts no download.
		if (checkLogin()) 
		{
			new FileDownloadTask(AppUtils.getMainActivity(), this, getApi(), remotePath)
					.execute();
		}
	}

	@Override
	public final void onItemSelected(String path, int id, String name)
	{
		fileName = name;
		String inPath = path;
		logicalPath = path;
		try{
			// Drops everything before the first slash, e.g. "Dropbox/a.txt" becomes "/a.txt". A
			// path with no slash throws here and ends in the report below.
			path = path.substring(path.indexOf("/"));
			if (host.getMode() == FileManagerMode.FILE_OPEN)
			{
				host.openFile(path, name, inPath);
				Log.d("SMFileManager", "dbPath=" + path + ", logicalPath=" + logicalPath);
			}	
			else if (host.getMode() == FileManagerMode.FILE_SAVE)
			{
				host.setSaveName(name);
			}
		}catch(Exception ex){
			// Every exception in the block is reported with the same codes and the "IOException"
			// label.
			ErrorReporter.report(0, 48, "IOException", ex.getMessage());
		}
	}

	@Override
	public final void upload(String uploadpath, File file, boolean overwrite)
	{
		// uploadpath names the destination file, but only its parent is used, and the uploaded
		// name comes from the local file: "Dropbox/docs/a.txt" uploads into "/docs".
		File inside = new File(uploadpath.substring(DropboxFileManager.displayName.length()));
		String parent = inside.getParent();
		new FileUploadTask(AppUtils.getMainActivity(), getApi(), parent, file, overwrite)
				.execute();
	}

	/**
	 * Kept so that onDirectoryLoaded can hand the request to DirectoryListing; each listDirectory
	 * call replaces it.
	 */
	private BrowseRequest listCallback;
	@Override
	public final void listDirectory(BrowseRequest request) {
		listCallback = request;
		String internalDir = listCallback.path.substring(DropboxFileManager.displayName.length());
		if (internalDir != null) 
		{
			if (!currentDir.equals("/")) 
			{
				internalDir = currentDir + internalDir;
			}
		} 
		else 
		{
			internalDir = null;
		}

		// Without a valid stored token the user is told to log in, and no task starts.
		if (checkLogin())
		{
			new DirectoryListTask(this, getApi(), internalDir).execute();
		}
		else
		{	
			AppUtils.showMessage("open Menu -> Dropbox Account to login");
		}
	}

	@Override
	public final boolean createFolder(String parent, String newdir) 
	{
		// The displayName prefix is cut off: parent "Dropbox/docs" with newdir "x" gives "/docs/x".
		// Returns true before the task has run.
		if (parent.length() > DropboxFileManager.displayName.length())
			newdir = parent.substring(DropboxFileManager.displayName.length()) + '/' + newdir;
		// When parent is exactly "Dropbox", newdir is passed on unchanged, without a leading
		// slash.
		AppUtils.debugMessage(newdir);
		new CreateFolderTask(this).execute(newdir);
		return true;
	}

	@Override
	public final boolean fileExists(String name, Vector<String[]> in, String dir) 
	{
		boolean exist = false;
		// Compares only the first element of each row, ignoring case, so "A.TXT" matches "a.txt".
		for (String[] info : in) 
		{
			if (info[0].equalsIgnoreCase(name)) 
			{
				exist = true;
				break;
			}
		}
		return exist;
	}

	@Override
	public final String getName() 
	{
		return DropboxFileManager.displayName;
	}

	@Override
	public final String getDisplayPath(String path) 
	{
		return path;
	}

	@Override
	public final String getCurrentDir() 
	{
		return currentDir;
	}

	@Override
	public final boolean isValidDir(String curDir) 
	{
		return true;
	}

	@Override
	public final boolean supportsFolders() 
	{
		return true;
	}

	@Override
	public final boolean canOpen(String path) 
	{
		return true;
	}
	
	@Override
	public final void login() 
	{
	
		if (AppUtils.isNetworkAvailable()) 
		{
			loginPending = true;
			Intent startIntent = new Intent(AppUtils.getMainActivity(),
					OAuthDropboxWebviewActivity.class);

			if (!(AppUtils.getMainActivity() instanceof Activity)) 
			{
				startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			// Start the auth flow.
			AppUtils.getMainActivity().startActivity(new Intent().setClass(
					AppUtils.getMainActivity(), 
					OAuthDropboxWebviewActivity.class));
		}
		else	
		{
			AppUtils.showResourceMessage(StringResources.NO_CONNECTION);
		}
	}

	public final void saveTo(String filename)
	{
		// FileDownloadTask calls this with the local cache copy, and host receives that path
		// together with the name and logical path recorded earlier.
		savePath = filename;
		host.openFile(savePath, fileName, logicalPath);	
	}

	@Override
	public final void logout() 
	{
		if (isLoggedIn()) 
		{
			getApi().a().a();
			// Writing empty tokens makes isLoggedIn false and makes checkLogin fail from now on.
			MainGarleRaClass.writeKeyToken(StorageType.DROPBOX, "" ,"");
			host.stopLoading();
			host.refreshAccountState();
		}
	}

	@Override
	public final boolean isLoggedIn() {
		// Only the user key is checked, not the secret key.
		return MainGarleRaClass.mDropboxUkey != null &&
			MainGarleRaClass.mDropboxUkey.length() > 0;
	}

	@Override
	public final String getAccountLabel() 
	{
		return isLoggedIn()? FileManager.getString(
				StringResources.LOGOUT_LABEL) : FileManager.getString(
				StringResources.LOGIN_LABEL);
	}

	@Override
	public final String[] getLoginFields() 
	{
		return new String[] {"","", ""};
	}

	@Override
	public final boolean isLocal() 
	{
		return false;
	}

	@Override
	public final boolean isRemote() 
	{
		return true;
	}

	@Override
	public final boolean hasParentList() 
	{
		return false;
	}

	@Override
	/**
	 * Called by FileManager when user is logged in.
	 */
	public final void finishLogin() 
	{
		// The API object is rebuilt here because getApi builds it only once, and the existing one
		// may have been built without the new token.
		loginPending = false;
		if (isLoggedIn())
		{
			com.dropbox.client2.android.a_2 session = buildSession();

			dropboxApi = new com.dropbox.client2.a_2<com.dropbox.client2.android.a_2>(session);
			if (host != null) 
			{
				// skipOpenAfterLogin is a one-shot flag: it suppresses onLoginSuccess once and is
				// then reset.
				if (LoginState.skipOpenAfterLogin) {
					LoginState.skipOpenAfterLogin = false;
				}
				else {
					host.onLoginSuccess();
				}
			}
		}
		// Runs whether or not the login succeeded, so the account state is refreshed either way.
		host.refreshAccountState();
		Log.d("devtrace", "Dropbox finishLogin() call afterLoginCloud()");
		AppUtils.getMainActivity().afterLoginCloud();
	}

	@Override
	public final boolean isLoginPending() 
	{
		return loginPending;
	}

	@Override
	public final int getProviderId() 
	{
		return FileManagerConstants.DROPBOX;
	}

	public final void onDirectoryLoaded(Vector<String[]> folders, Vector<String[]> files) 
	{
		// Pairs the loaded rows with the request saved by the latest listDirectory call.
		host.showListing(new DirectoryListing(folders, files,
				this, listCallback));
	}

	public final void onLoadFailed() {
		host.stopLoading();
	}

}
