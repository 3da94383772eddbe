/*
 * Uploads a local file into a Dropbox folder under the local file's own name, and shows a
 * horizontal progress dialog as soon as the task is constructed. When overwrite is set and
 * AppUtils.getBackupPath returns a path, upload first makes two backup-related API calls whose
 * failures are only logged. It then passes a stream of the file, its length and an
 * UploadProgressListener to dropboxApi.a, and calls a() on the returned request. Each step appends
 * to log, which onPostExecute writes to the debug log before closing the file dialog: 1 on
 * success, 0 after an error.
 */
package garlera.applications.filemanager.dropbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import garlera.applications.allmakers.AppUtils;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.StringResources;
import garlera.applications.filemanager.FileManager;

/**
 * Task to upload a file to Dropbox
 * 
 */
public final class FileUploadTask extends AsyncTask<Void, Long, Boolean> 
{

	private final ProgressDialog progressDialog;
	private com.dropbox.client2.a_2<?> dropboxApi;
	private File localFile;
	private String remoteDir;
	private int errorCode;
	private String errorMessage;
	/**
	 * Taken from the file length at construction and used as the denominator for progress
	 * percentages.
	 */
	private long totalBytes;
	/**
	 * Step trace such as "begin; save /docs/a.txt", written to the debug log after every run.
	 */
	private String log = "";
	private boolean overwrite = false;

	private com.dropbox.client2.h uploadRequest;

	public FileUploadTask(Context context, com.dropbox.client2.a_2<?> api,
			String dir, File file, boolean overwrite) 
	{
		String progMsg = FileManager.getString(StringResources.LOADING);
		this.totalBytes = file.length();

		this.dropboxApi = api;
		this.remoteDir = dir;
		this.localFile = file;

		progressDialog = new ProgressDialog(context);
		progressDialog.setMax(100);
		progressDialog.setMessage(progMsg + file.getName());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.show();
		log = "";
		this.overwrite = overwrite;
	}

	private Boolean upload() 
	{
		log = "begin; ";
		// With remoteDir "/docs" and local file a.txt, this is "/docs/a.txt".
		File remoteFile = new File(remoteDir, localFile.getName());
		if (overwrite)
		{
			String backuppath = AppUtils.getBackupPath(remoteFile.getPath());
			if (backuppath != null)
			{
				try 
				{
					log += "delete " + backuppath;
					// Failures of this call and the next one are only logged, so the upload goes
					// ahead regardless.
					dropboxApi.b(backuppath);
				} 
				catch (com.dropbox.client2.a.a_2 e1) 
				{
					log += "delete failed; ";
				}
				try 
				{
					log += "save " + backuppath;
					dropboxApi.a(remoteFile.getPath(), backuppath);
				} 
				catch (com.dropbox.client2.a.a_2 e1) 
				{
					log += "save bak failed; ";
				}
			}
		}
		FileInputStream fis = null;
		try 
		{
			log += "save " + remoteFile.getPath();
			fis = new FileInputStream(localFile);
			String path = new File(remoteDir, localFile.getName()).getPath();
			uploadRequest = dropboxApi.a(path, fis, localFile.length(),
							new UploadProgressListener(this));
			// Success needs a non-null request whose a() returns normally; a null request falls
			// through to return false.
			if (uploadRequest != null) 
			{
				uploadRequest.a();
				return true;
			}
		} 
		catch (com.dropbox.client2.a.k e) 
		{
			errorMessage = "This app wasn't authenticated properly.";
			log += "save failed; ";
		} 
		catch (com.dropbox.client2.a.b e) 
		{
			errorMessage = FileManager.getString(
					StringResources.FILE_SIZE_ERROR);
			log += "save failed; ";
		} 
		catch (com.dropbox.client2.a.f e) 
		{
			errorMessage = FileManager.getString(
					StringResources.PARTIAL_FILE_ERROR);
			log += "save failed; ";
		} 
		catch (com.dropbox.client2.a.i dropboxServerError) 
		{
			errorCode = dropboxServerError.b;
			log += "save failed; ";
			// A 401 also calls dropboxApi.a().a() before the server message is read.
			if (dropboxServerError.b == 401) 
			{	// unlink
				dropboxApi.a().a();
			} 
			else if (dropboxServerError.b == 403) {
				// no access to directory
			} else if (dropboxServerError.b == 404) {
				// not found
			} else {
				// unknown
			}
			errorMessage = dropboxServerError.a.b;
			if (errorMessage == null) {
				errorMessage = dropboxServerError.a.a;
			}
		} 
		catch (com.dropbox.client2.a.c e) 
		{
			errorMessage = FileManager.getString(
					StringResources.IO_ERROR);
			log += "save failed; ";
		} 
		catch (com.dropbox.client2.a.e e) 
		{
			errorMessage = FileManager.getString(
					StringResources.PARSE_ERROR);
			log += "save failed; ";
		} 
		catch (com.dropbox.client2.a.a_2 e) 
		{
			errorMessage = FileManager.getString(
					StringResources.DROPBOX_ERROR);
			log += "save failed; ";
		} 
		catch (FileNotFoundException e) 
		{
			// A missing local file reports the exception's own message.
			errorMessage = e.getMessage();
			log += "save failed; ";
		}
		finally 
		{
			if (fis != null) 
			{
				try 
				{
					fis.close();
				} 
				catch (IOException e) 
				{
					log += "close failed; ";
				}
			}
		}
		return false;
	}

	/** Lets the progress listener publish the uploaded byte count. */
	void updateProgress(long bytes) {
		publishProgress(bytes);
	}

	@Override
	protected Boolean doInBackground(Void... unused) {
		return upload();
	}

	@Override
	protected void onProgressUpdate(Long... progress) {
		// Same rounding as the download: 300 of 1000 bytes gives 30.0 + 0.5, shown as 30.
		int percent = (int) (100.0 * progress[0] / totalBytes + 0.5);
		progressDialog.setProgress(percent);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Log.d("dropbox", log);
		progressDialog.dismiss();
		if (result) 
		{
			MainGarleRaClass.thisClass.cancelFileDialog(1);
		} 
		else 
		{
			// Couldn't upload, show error
			String text = FileManager.getString(
					StringResources.ERROR_TITLE);
			if (errorCode != 0) 
			{
				text += "(" + errorCode + ")";
			}
			text += "\n" + errorMessage;
			AppUtils.showMessage(text);

			// Unlike FileDownloadTask, every failure shows the text and closes the file dialog,
			// whether or not an errorMessage was set.
			MainGarleRaClass.thisClass.cancelFileDialog(0);
		}

	}
}
