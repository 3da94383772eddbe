package garlera.applications.filemanager.dropbox;

import android.os.AsyncTask;

import garlera.applications.allmakers.AppUtils;
import garlera.applications.allmakers.StringResources;

final class RenameTask extends AsyncTask<String, Integer, Long> {
	final DropboxFileManager owner;

	RenameTask(DropboxFileManager owner) {
		this.owner = owner;
	}

	/**
	 * Expects exactly the old and new path, both still carrying the displayName prefix, which is
	 * stripped here. A failure returns 1, for which onPostExecute shows an error; the list is
	 * refreshed either way.
	 */
	private static Long moveFiles(String... files) {
		assert files.length == 2;
		try {
			DropboxFileManager.getApi().a(
					files[0].substring(DropboxFileManager.displayName.length()),
					files[1].substring(DropboxFileManager.displayName.length()));
		} catch (com.dropbox.client2.a.a_2 e) {
			e.printStackTrace();
			return 1L;
		}
		return 0L;
	}

	@Override
	protected Long doInBackground(String... params) {
		return moveFiles(params);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(Long result) {
		if (result != 0) {
			AppUtils.showResourceMessage(StringResources.DROPBOX_ERROR);
		}
		owner.host.refreshList(true, null);
	}
}
