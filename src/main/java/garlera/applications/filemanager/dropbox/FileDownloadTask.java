/*
 * Prepares a new file in a random folder under the app cache, passes its output stream with the
 * remote path and a DownloadProgressListener to dropboxApi.a, and on success hands the local path
 * to DropboxFileManager.saveTo. The constructor already shows a horizontal progress dialog, so it
 * must be created where a dialog can be shown. Byte counts come back through updateProgress, and
 * onProgressUpdate turns them into a percentage of totalBytes. Failures leave an errorMessage and
 * an optional errorCode, which onPostExecute shows.
 */
package garlera.applications.filemanager.dropbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import garlera.applications.allmakers.AppUtils;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.StringResources;
import garlera.applications.filemanager.FileManager;

public final class FileDownloadTask extends AsyncTask<Void, Long, Boolean> {
	private final ProgressDialog progressDialog;
	private String errorMessage = null;
	private String remotePath;
	private String targetDir = null;
	private File targetFile = null;
	private int errorCode = 0;
	private DropboxFileManager listener;
	private Long totalBytes;
	private String fileName;
	private com.dropbox.client2.a_2<?> dropboxApi;

	public FileDownloadTask(Context context,
			DropboxFileManager fileManager, 
			com.dropbox.client2.a_2<?> api,
			String remoteDropboxPath) {
		String progMsg = FileManager.getString(
				StringResources.LOADING);
		
		listener = fileManager;
		dropboxApi = api;
		remotePath = remoteDropboxPath;

		int lastSlash = remotePath.lastIndexOf('/');
		if (lastSlash < 0) lastSlash = 0;  // path without a slash: keep the whole name
		// fileName keeps its leading slash: "/docs/a.txt" gives "/a.txt", so the dialog text drops
		// one character and the target path can be appended directly.
		fileName = remotePath.substring(lastSlash);
		this.targetDir = null;
	
		progressDialog = new ProgressDialog(context);
		progressDialog.setMax(100);
		progressDialog.setMessage(progMsg + fileName.substring(1));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.show();

	}

	private Boolean download() {
		// A number from 0 to 9999 names the cache subfolder, e.g. cache/1234/a.txt.
		int randomDir = (int) (Math.random() * 10000.0);
		File path;
		File file = null; 
		FileOutputStream outputStream = null;
		
		try {
			if (targetDir != null) {
				path = new File(targetDir);
			} else {
				// create directory
				path = AppUtils.getMainActivity().getCacheDir();
				path = new File(path.getAbsolutePath() + "/" + randomDir);
			}
			boolean canWrite = path.canWrite(); 
			// A missing folder is created; if that fails, no file is made and the write error is
			// returned.
			if (!canWrite) {
				canWrite = path.mkdir(); 
			}
			boolean created = false;
			if (canWrite) {
				String pathName = path.getAbsolutePath() + fileName; 
				file = new File(pathName);
				// createNewFile returns false if the file already exists, which also ends in the
				// write error.
				created = file.createNewFile();
			}
			
			if (canWrite && created) {
				targetFile = file;
			} else {
				// the target file could not be created
				errorMessage = FileManager.getString(
						StringResources.WRITE_ERROR);
				return false;
			}
			if (targetFile == null) {
				errorMessage = FileManager.getString(
						StringResources.WRITE_ERROR);
				return false;
			}
			outputStream = new FileOutputStream(
					targetFile);

			// first, obtain file size
			com.dropbox.client2.e metadata = dropboxApi.a(remotePath, 1, false);
			// totalBytes must be set before any progress arrives, because onProgressUpdate divides
			// by it.
			totalBytes = metadata.a;

			// download file
			dropboxApi.a(
					remotePath, outputStream,
					new DownloadProgressListener(this));
			return true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			errorMessage = FileManager.getString(
					StringResources.WRITE_ERROR);
		} catch (com.dropbox.client2.a.k invalidTokenEx) {
			errorMessage = "This app wasn't authenticated properly.";
		} catch (com.dropbox.client2.a.f notFoundEx) {
			errorMessage= FileManager.getString(
					StringResources.PARTIAL_FILE_ERROR);
		} catch (com.dropbox.client2.a.i serverErrorEx) {
			// The status code is kept for the error title, and the message prefers the server's
			// first text field, with the other as fallback.
			errorCode = serverErrorEx.b;

			switch (serverErrorEx.b) {
			case 304: 
				// not modified
			case 401: 
				// authentication error

			case 403: 
				// no access to directory
			case 404: 
				// not found
			case 406: 
				// not acceptable
			case 415: 
				// unsupported media type
			}
			errorMessage = serverErrorEx.a.b;
			if (errorMessage == null) {
				errorMessage = serverErrorEx.a.a;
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
		} catch (IOException e) {
			e.printStackTrace();
			errorMessage = FileManager.getString(
					StringResources.WRITE_ERROR);
		} finally {
			// The stream is closed on every path, including success.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/** Lets the progress listener publish the downloaded byte count. */
	void updateProgress(long bytes) {
		publishProgress(bytes);
	}

	@Override
	protected Boolean doInBackground(Void... unused) {
		return download();
	}

	@Override
	protected void onProgressUpdate(Long... progress) {
		// Rounded to the nearest value: 1023 of 2048 bytes gives 49.95 + 0.5, shown as 50.
		int percent = (int) (100.0 * progress[0] / totalBytes + 0.5);
		progressDialog.setProgress(percent);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		progressDialog.dismiss();
		if (result) {
			 // The path is the local cache file, which saveTo passes to the host for opening.
			 listener.saveTo(targetFile.getPath());
		} else {
			// Couldn't download, show error
			if (errorMessage != null) {
				String text = FileManager.getString( StringResources.ERROR_TITLE);
				if (errorCode != 0) {
					text += "(" + errorCode + ")";
				}
				text += "\n" + errorMessage;			
				AppUtils.showMessage(text);
				// The file dialog is closed here only when an error message exists; a failure
				// without one leaves the dialog open.
				MainGarleRaClass.thisClass.cancelFileDialog(0);
			}
		}
	}
	

	
	
}
