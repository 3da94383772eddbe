/*
 * Calls getApi().b for each given path in the background, printing and skipping any failure and
 * stopping early if cancelled, then asks the host to refresh its list.
 */
package garlera.applications.filemanager.dropbox;

import android.os.AsyncTask;

final class DeleteTask extends AsyncTask<String, Integer, Long> {
	final DropboxFileManager owner;

	DeleteTask(DropboxFileManager owner) {
		this.owner = owner;
	}

	private Long deleteFiles(String... files) {
		int totalcount = files.length;
		int n = 0;
		for (String file : files) {
			try {
				DropboxFileManager.getApi().b(file);
			} catch (com.dropbox.client2.a.a_2 e) {
				e.printStackTrace();
			}
			publishProgress((int) (((float) n++ / totalcount) * 100));
			if (isCancelled()) {
				break;
			}
		}
		return 0L;
	}

	@Override
	protected Long doInBackground(String... params) {
		return deleteFiles(params);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(Long result) {
		// Runs after every run, even when some calls failed, because the result is always 0.
		owner.host.refreshList(true, null);
	}
}
