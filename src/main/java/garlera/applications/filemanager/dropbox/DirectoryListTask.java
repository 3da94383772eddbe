/*
 * Loads one Dropbox folder off the UI thread. onPreExecute shows a progress indicator, and
 * loadListing reads the entries returned by api.a(path, 0, true) and splits them into folder rows
 * and file rows. onPostExecute hides the indicator and then either passes both vectors to
 * onDirectoryLoaded or shows any error text and calls onLoadFailed. Error details pass from the
 * background step to the UI step through the errorMessage and errorCode fields.
 */
package garlera.applications.filemanager.dropbox;

import android.os.AsyncTask;

import java.util.Date;
import java.util.Vector;

import garlera.applications.allmakers.AppUtils;
import garlera.applications.allmakers.StringResources;
import garlera.applications.filemanager.FileManager;

/**
 * Asynchronous task for loading a Dropbox directory listing. 
 */
public final class DirectoryListTask extends AsyncTask<Object, Object,
	Object> {

	private DropboxFileManager listener;
	
	public static final Integer STATUS_OK = 0;
	public static final Integer STATUS_ERROR = 1;

	private String errorMessage = null;
	/**
	 * Stays 0 unless a server error supplies a status code, so onPostExecute adds "(code)" to the
	 * title only in that case.
	 */
	private int errorCode = 0;

	/**
	 * Directory listing. Vector items are entries of <user-visible filename, 
	 * extra column text, internal path>. 
	 */
	private Vector<String[]> files;
	private Vector<String[]> folders;

	private String path; 

	private com.dropbox.client2.a_2<com.dropbox.client2.android.a_2> api;

	public DirectoryListTask(DropboxFileManager fileManager, 
			com.dropbox.client2.a_2<com.dropbox.client2.android.a_2> api,
			String abpath) {
		this.api = api;
		this.listener = fileManager;
		this.path = abpath;
	}

	private Boolean loadListing() {
		folders = new Vector<String[]>();
		files = new Vector<String[]>();
		String userVisibleEntry;
		com.dropbox.client2.e entries;
		try {
			entries = api.a(path, 0, true);
			// A null entry list still counts as success and yields two empty vectors.
			if (entries.o != null) {
				for (com.dropbox.client2.e e : entries.o) {
					// The third element of every row is left null. For folders the second holds
					// the formatted date; for files it holds the size text plus " | " and the
					// date, e.g. "2 KB | <date>", but only when both parts are non-empty.
					String[] entry = new String[3];
					entry[0] = e.a();
					if (e.d)
					{
						userVisibleEntry = AppUtils.formatDate(Date.parse(e.e));
						entry[1] = userVisibleEntry;
						entry[2] = null;
						folders.add(entry);
					} 
					else 
					{
						entry[1] = e.j;
						userVisibleEntry = AppUtils.formatDate(Date.parse(e.e));
						if (entry[1] != null && entry[1].length() != 0 && 
								userVisibleEntry.length() != 0) {
							entry[1] += " | " + userVisibleEntry;
						} 
						
						entry[2] = null;
						files.add(entry);
					}
				}
			}
			return true;
		} catch (com.dropbox.client2.a.k authenticationError) {
			errorMessage =  "This app wasn't authenticated properly.";
		} catch (com.dropbox.client2.a.i dropboxServerError) {
			// The status code is kept for the title, and on 401 api.a().a() is also called before
			// the message is read.
			errorCode = dropboxServerError.b;
			if (dropboxServerError.b == 401) {
				api.a().a();	
			} else if (dropboxServerError.b == 403) {
				// no access to directory
			} else if (dropboxServerError.b == 404) {
				// not found
			} else {
				// unknown
			}
			// The server's first text field is preferred, with its other text field as fallback.
			errorMessage = dropboxServerError.a.b;
			if (errorMessage == null) {
				errorMessage = dropboxServerError.a.a;
			}			
		} catch (com.dropbox.client2.a.c e) {
			errorMessage = FileManager.getString(
					StringResources.IO_ERROR);
		} catch (com.dropbox.client2.a.e e) {
			errorMessage = FileManager.getString(
					StringResources.PARSE_ERROR);
		} catch (com.dropbox.client2.a.a_2 e) {
			errorMessage = FileManager.getString(
					StringResources.DROPBOX_ERROR);
		}
		return false;
	}


	@Override
	protected Object doInBackground(Object[] params) {
		return loadListing();
	}

	@Override
	protected void onPostExecute(Object result) {
		FileManager.hideProgress();
		if ((Boolean) result) {
			listener.onDirectoryLoaded(folders, files);
			AppUtils.debugMessage("dir");
		} else {
			if (errorMessage != null) {
				String text = FileManager.getString(
						StringResources.ERROR_TITLE);
				if (errorCode != 0) {
					text += "(" + errorCode + ")";
				}
				text += "\n" + errorMessage;
				AppUtils.showMessage(text);
			}

			listener.onLoadFailed();
		}
	}

	@Override
	protected void onPreExecute() {
		FileManager.showProgress(StringResources.LOADING);
	}


}
