/*
 * Calls getApi().a once for each given folder path on a background thread and publishes progress
 * after each one. A failing path is printed and skipped, cancelling stops the loop between paths,
 * and the result is always 0.
 */
package garlera.applications.filemanager.dropbox;

import android.os.AsyncTask;

final class CreateFolderTask extends AsyncTask<String, Integer, Long> {
	final DropboxFileManager owner;

	CreateFolderTask(DropboxFileManager owner) {
		this.owner = owner;
	}

	private Long createFolders(String... folders) {
		int totalcount = folders.length;
		int n = 0;
		for (String folder : folders) {
			try {
				DropboxFileManager.getApi().a(folder);
			} catch (com.dropbox.client2.a.a_2 e) {
				e.printStackTrace();
			}
			// Progress uses n before it is incremented, so 4 paths publish 0, 25, 50 and 75, never
			// 100.
			publishProgress((int) (((float) n++ / totalcount) * 100));
			if (isCancelled()) {
				break;
			}
		}
		return 0L;
	}

	@Override
	protected Long doInBackground(String... params) {
		return createFolders(params);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(Long result) {
	}
}
